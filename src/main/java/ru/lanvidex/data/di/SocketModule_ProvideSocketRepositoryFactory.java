/*
 * Supplies a SocketRepository by passing a Context and a DbRepositoryImpl, both resolved from
 * providers on each get() call, to SocketModule.INSTANCE.provideSocketRepository. The static
 * method can be called directly with ready values, skipping the providers.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.SocketRepository;

public final class SocketModule_ProvideSocketRepositoryFactory implements Factory<SocketRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepositoryImpl> dbProvider;

  public SocketModule_ProvideSocketRepositoryFactory(Provider<Context> contextProvider,
      Provider<DbRepositoryImpl> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public SocketRepository get() {
    return provideSocketRepository(contextProvider.get(), dbProvider.get());
  }

  public static SocketModule_ProvideSocketRepositoryFactory create(
      Provider<Context> contextProvider, Provider<DbRepositoryImpl> dbProvider) {
    return new SocketModule_ProvideSocketRepositoryFactory(contextProvider, dbProvider);
  }

  public static SocketRepository provideSocketRepository(Context context, DbRepositoryImpl db) {
    // NullPointerException is thrown here if the module method returns null, instead of handing
    // null to the caller.
    return Preconditions.checkNotNullFromProvides(SocketModule.INSTANCE.provideSocketRepository(context, db));
  }
}

/*
 * Supplies a LocalNetworkRepository from a Context and a DbRepositoryImpl, both taken from
 * providers at each get() call and handed to
 * LocalNetworkModule.INSTANCE.provideLocalNetworkRepository. The static
 * provideLocalNetworkRepository lets a caller that already holds both values skip the providers.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.LocalNetworkRepository;

public final class LocalNetworkModule_ProvideLocalNetworkRepositoryFactory implements Factory<LocalNetworkRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepositoryImpl> dbProvider;

  public LocalNetworkModule_ProvideLocalNetworkRepositoryFactory(Provider<Context> contextProvider,
      Provider<DbRepositoryImpl> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public LocalNetworkRepository get() {
    // The Context is resolved before the database repository, following argument order.
    return provideLocalNetworkRepository(contextProvider.get(), dbProvider.get());
  }

  public static LocalNetworkModule_ProvideLocalNetworkRepositoryFactory create(
      Provider<Context> contextProvider, Provider<DbRepositoryImpl> dbProvider) {
    return new LocalNetworkModule_ProvideLocalNetworkRepositoryFactory(contextProvider, dbProvider);
  }

  public static LocalNetworkRepository provideLocalNetworkRepository(Context context,
      DbRepositoryImpl db) {
    // A null result from the module method fails here with NullPointerException rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(LocalNetworkModule.INSTANCE.provideLocalNetworkRepository(context, db));
  }
}

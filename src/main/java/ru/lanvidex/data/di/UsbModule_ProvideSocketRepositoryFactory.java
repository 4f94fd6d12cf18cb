/*
 * Supplies a UsbRepository. get() resolves a Context and a DbRepositoryImpl from their providers
 * and passes them to UsbModule.INSTANCE.provideSocketRepository, whose result is null-checked. The
 * result type is UsbRepository, bound through the method named provideSocketRepository.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.UsbRepository;

public final class UsbModule_ProvideSocketRepositoryFactory implements Factory<UsbRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepositoryImpl> repositoryProvider;

  public UsbModule_ProvideSocketRepositoryFactory(Provider<Context> contextProvider,
      Provider<DbRepositoryImpl> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UsbRepository get() {
    // The database repository comes from the field named repositoryProvider and is resolved after
    // the Context, following argument order.
    return provideSocketRepository(contextProvider.get(), repositoryProvider.get());
  }

  public static UsbModule_ProvideSocketRepositoryFactory create(Provider<Context> contextProvider,
      Provider<DbRepositoryImpl> repositoryProvider) {
    return new UsbModule_ProvideSocketRepositoryFactory(contextProvider, repositoryProvider);
  }

  public static UsbRepository provideSocketRepository(Context context, DbRepositoryImpl repository) {
    // A null from the module method raises NullPointerException here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(UsbModule.INSTANCE.provideSocketRepository(context, repository));
  }
}

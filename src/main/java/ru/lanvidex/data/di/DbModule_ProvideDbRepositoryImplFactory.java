/*
 * Exposes DbRepositoryImpl under the DbRepository interface. get resolves the implementation and
 * returns it through DbModule.INSTANCE.provideDbRepositoryImpl. Callers that depend on the
 * interface therefore receive the same kind of object that ConnectionRepository's factory requests
 * by its concrete type.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.DbRepository;

public final class DbModule_ProvideDbRepositoryImplFactory implements Factory<DbRepository> {
  private final Provider<DbRepositoryImpl> repositoryProvider;

  public DbModule_ProvideDbRepositoryImplFactory(
      Provider<DbRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DbRepository get() {
    // Whether repeated calls return one shared implementation depends on how the DbRepositoryImpl
    // binding is scoped, not on this factory.
    return provideDbRepositoryImpl(repositoryProvider.get());
  }

  public static DbModule_ProvideDbRepositoryImplFactory create(
      Provider<DbRepositoryImpl> repositoryProvider) {
    return new DbModule_ProvideDbRepositoryImplFactory(repositoryProvider);
  }

  public static DbRepository provideDbRepositoryImpl(DbRepositoryImpl repository) {
    // The module's return value is checked for null before it leaves the factory.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDbRepositoryImpl(repository));
  }
}

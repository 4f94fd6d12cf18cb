/*
 * Supplies the DbMapper binding. get resolves the Application and passes it to
 * DbModule.INSTANCE.provideDbMapper. The mapper is one of the three inputs to DbRepositoryImpl.
 */
package ru.lanvidex.data.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.entity.mappers.DbMapper;

public final class DbModule_ProvideDbMapperFactory implements Factory<DbMapper> {
  private final Provider<Application> appProvider;

  public DbModule_ProvideDbMapperFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public DbMapper get() {
    return provideDbMapper(appProvider.get());
  }

  public static DbModule_ProvideDbMapperFactory create(Provider<Application> appProvider) {
    return new DbModule_ProvideDbMapperFactory(appProvider);
  }

  public static DbMapper provideDbMapper(Application app) {
    // A null mapper from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDbMapper(app));
  }
}

/*
 * Supplies the DeviceDao binding. get resolves an AppDatabase and passes it to
 * DbModule.INSTANCE.provideConverterDao. The DAO then feeds the factory that builds
 * DbRepositoryImpl.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.AppDatabase;
import ru.lanvidex.data.repository.db.dao.DeviceDao;

public final class DbModule_ProvideConverterDaoFactory implements Factory<DeviceDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideConverterDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DeviceDao get() {
    return provideConverterDao(appDatabaseProvider.get());
  }

  public static DbModule_ProvideConverterDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideConverterDaoFactory(appDatabaseProvider);
  }

  public static DeviceDao provideConverterDao(AppDatabase appDatabase) {
    // A null DAO from the module fails here with a NullPointerException, so it is never injected.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideConverterDao(appDatabase));
  }
}

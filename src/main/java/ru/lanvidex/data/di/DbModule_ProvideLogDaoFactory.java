/*
 * Supplies the LogDao binding. get resolves an AppDatabase and passes it to
 * DbModule.INSTANCE.provideLogDao. The DAO is then used by the factory that builds
 * DbRepositoryImpl.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.AppDatabase;
import ru.lanvidex.data.repository.db.dao.LogDao;

public final class DbModule_ProvideLogDaoFactory implements Factory<LogDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DbModule_ProvideLogDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LogDao get() {
    return provideLogDao(appDatabaseProvider.get());
  }

  public static DbModule_ProvideLogDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DbModule_ProvideLogDaoFactory(appDatabaseProvider);
  }

  public static LogDao provideLogDao(AppDatabase appDatabase) {
    // A null DAO from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideLogDao(appDatabase));
  }
}

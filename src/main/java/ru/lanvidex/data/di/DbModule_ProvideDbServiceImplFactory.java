/*
 * Builds DbRepositoryImpl from a DeviceDao, a LogDao and a DbMapper by calling
 * DbModule.INSTANCE.provideDbServiceImpl. Those three inputs come from the DAO and mapper
 * factories in this package. The resulting implementation is the type requested both by the
 * DbRepository factory and by the ConnectionRepository factory, so this is the single point where
 * the database layer is assembled.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.data.repository.db.dao.DeviceDao;
import ru.lanvidex.data.repository.db.dao.LogDao;
import ru.lanvidex.data.repository.db.entity.mappers.DbMapper;

public final class DbModule_ProvideDbServiceImplFactory implements Factory<DbRepositoryImpl> {
  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<LogDao> logDaoProvider;

  private final Provider<DbMapper> dbMapperProvider;

  public DbModule_ProvideDbServiceImplFactory(Provider<DeviceDao> deviceDaoProvider,
      Provider<LogDao> logDaoProvider, Provider<DbMapper> dbMapperProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
    this.logDaoProvider = logDaoProvider;
    this.dbMapperProvider = dbMapperProvider;
  }

  @Override
  public DbRepositoryImpl get() {
    // Providers are queried in order: device DAO, then log DAO, then mapper. If one throws, the
    // later ones are not called.
    return provideDbServiceImpl(deviceDaoProvider.get(), logDaoProvider.get(), dbMapperProvider.get());
  }

  public static DbModule_ProvideDbServiceImplFactory create(
      Provider<DeviceDao> deviceDaoProvider, Provider<LogDao> logDaoProvider,
      Provider<DbMapper> dbMapperProvider) {
    return new DbModule_ProvideDbServiceImplFactory(deviceDaoProvider, logDaoProvider, dbMapperProvider);
  }

  public static DbRepositoryImpl provideDbServiceImpl(DeviceDao deviceDao, LogDao logDao,
      DbMapper dbMapper) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideDbServiceImpl(deviceDao, logDao, dbMapper));
  }
}

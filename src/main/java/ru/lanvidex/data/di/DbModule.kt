/*
 * Hilt singleton module that obtains one AppDatabase and takes its two DAOs from it. It combines
 * them with a DbMapper into one DbRepositoryImpl, which it then also binds as DbRepository.
 */
package ru.lanvidex.data.di

import android.app.Application

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.lanvidex.data.repository.db.AppDatabase
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.db.dao.DeviceDao
import ru.lanvidex.data.repository.db.dao.LogDao
import ru.lanvidex.data.repository.db.entity.mappers.DbMapper
import ru.lanvidex.domain.repository.DbRepository

@Module
@InstallIn(SingletonComponent::class)
object DbModule {
    @Singleton
    @Provides
    fun provideDbMapper(app: Application): DbMapper {
        return DbMapper(app.applicationContext)
    }

    /**
     * The return type is inferred as DbRepositoryImpl, the concrete binding that ConnectionModule
     * and NetworkModule inject directly.
     */
    @Singleton
    @Provides
    fun provideDbServiceImpl(
        deviceDao: DeviceDao,
        logDao: LogDao,
        dbMapper: DbMapper
    ) = DbRepositoryImpl(deviceDao, logDao, dbMapper)

    @Singleton
    @Provides
    fun provideAppDatabase(app: Application): AppDatabase {
        return AppDatabase.getInstance(app.applicationContext)
    }

    @Singleton
    @Provides
    fun provideConverterDao(appDatabase: AppDatabase): DeviceDao {
        return appDatabase.deviceDao()
    }

    @Singleton
    @Provides
    fun provideLogDao(appDatabase: AppDatabase): LogDao {
        return appDatabase.logDao()
    }

    /**
     * Re-exposes that same singleton under the interface, so ScanningModule and SettingsModule
     * share one instance with the modules that use the concrete type.
     */
    @Singleton
    @Provides
    fun provideDbRepositoryImpl(repository: DbRepositoryImpl): DbRepository = repository
}

/*
 * Hilt singleton module that builds one SettingsRepositoryImpl from the application context plus
 * the DbRepository and DataStoreRepository bindings. Settings therefore work over the same
 * database and data store singletons as the other repositories.
 */
package ru.lanvidex.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.lanvidex.data.repository.settings.SettingsRepositoryImpl
import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.repository.SettingsRepository

@InstallIn(SingletonComponent::class)
@Module
internal object SettingsModule {
    @Provides
    @Singleton
    fun provideSettingsRepository(
        @ApplicationContext context: Context,
        db: DbRepository,
        store: DataStoreRepository
    ): SettingsRepository =
        SettingsRepositoryImpl(context, db = db, store = store)

}

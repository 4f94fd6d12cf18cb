/*
 * Hilt singleton module that creates one DataSource from the application context and wraps it in
 * the DataStoreRepository implementation, so all users share that single source.
 */
package ru.lanvidex.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.lanvidex.data.repository.datastore.DataStoreRepositoryImpl
import ru.lanvidex.data.repository.datastore.datasource.DataSource
import ru.lanvidex.domain.repository.DataStoreRepository

@InstallIn(SingletonComponent::class)
@Module
internal object DataStoreModule {
    @Provides
    @Singleton
    fun provideDataStoreRepository(dataSource: DataSource): DataStoreRepository =
        DataStoreRepositoryImpl(dataStore = dataSource)

    /**
     * Uses the application context rather than a screen's context, so this singleton does not hold
     * on to any screen.
     */
    @Provides
    @Singleton
    fun provideDataStoreSource(@ApplicationContext context: Context): DataSource  =
        DataSource(context = context)

}

/*
 * Hilt singleton module that builds one ScanningRepositoryImpl from the application context and
 * the DbRepository interface binding. DbModule backs that binding with the same DbRepositoryImpl
 * instance the other modules receive.
 */
package ru.lanvidex.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.lanvidex.data.repository.scanning.ScanningRepositoryImpl
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.repository.ScanningRepository

@InstallIn(SingletonComponent::class)
@Module
internal object ScanningModule {
    @Provides
    @Singleton
    fun provideScanningRepository(
        @ApplicationContext context: Context,
        db: DbRepository,
    ): ScanningRepository =
        ScanningRepositoryImpl(context = context, db = db)

}

/*
 * Hilt singleton module that binds ConnectionRepository to one app-wide ConnectionRepositoryImpl.
 * It builds that object from the application context and the NetworkApi, ParseApi and
 * DbRepositoryImpl singletons that NetworkModule and DbModule supply.
 */
package ru.lanvidex.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.lanvidex.data.repository.connection.ConnectionRepositoryImpl
import ru.lanvidex.data.repository.connection.source.http.NetworkApi
import ru.lanvidex.data.repository.connection.source.parser.ParseApi
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.domain.repository.ConnectionRepository

@InstallIn(SingletonComponent::class)
@Module
internal object ConnectionModule {
    /**
     * Asks for the concrete DbRepositoryImpl, which DbModule provides; it is the same instance
     * that DbModule also exposes as DbRepository.
     */
    @Provides
    @Singleton
    fun provideConnectionRepository(
        @ApplicationContext context: Context,
        netApi: NetworkApi,
        parseApi: ParseApi,
        db: DbRepositoryImpl
    ): ConnectionRepository =
        ConnectionRepositoryImpl(context = context, db = db, netApi = netApi, parseApi = parseApi)
}

/*
 * Dagger module that binds the LocalNetworkRepository interface to a LocalNetworkRepositoryImpl
 * built from the application Context and the concrete DbRepositoryImpl.
 */
package ru.lanvidex.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.lanvidex.data.repository.broadcast.LocalNetworkRepositoryImpl
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.domain.repository.LocalNetworkRepository

@Module
object LocalNetworkModule {

    /**
     * Singleton scope: one instance per component, shared by every consumer of
     * LocalNetworkRepository.
     */
    @Singleton
    @Provides
    fun provideLocalNetworkRepository(
        @ApplicationContext context: Context,
        db: DbRepositoryImpl
    ): LocalNetworkRepository {
        return LocalNetworkRepositoryImpl(context, db)
    }
}

/*
 * Dagger module that binds SocketRepository to a SocketRepositoryImpl made from the application
 * Context and the concrete DbRepositoryImpl.
 */
package ru.lanvidex.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.socket.SocketRepositoryImpl
import ru.lanvidex.domain.repository.SocketRepository

@Module
object SocketModule {

    /**
     * Singleton scope: built once per component and reused by every injection point.
     */
    @Singleton
    @Provides
    fun provideSocketRepository(
        @ApplicationContext context: Context,
        db: DbRepositoryImpl
    ): SocketRepository {
        return SocketRepositoryImpl(context, db)
    }
}

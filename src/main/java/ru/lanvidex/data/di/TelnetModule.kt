/*
 * Dagger module that binds TelnetRepository to a TelnetRepositoryImpl; unlike the other repository
 * modules it needs only DbRepositoryImpl and no Context.
 */
package ru.lanvidex.data.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.telnet.TelnetRepositoryImpl
import ru.lanvidex.domain.repository.TelnetRepository

@Module
object TelnetModule {

    @Singleton
    @Provides
    fun provideTelnetRepository(db: DbRepositoryImpl): TelnetRepository {
        return TelnetRepositoryImpl(db)
    }
}

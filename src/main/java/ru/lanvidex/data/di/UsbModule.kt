/*
 * Dagger module that binds UsbRepository to a UsbRepositoryImpl made from the application Context
 * and the concrete DbRepositoryImpl.
 */
package ru.lanvidex.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.usb.UsbRepositoryImpl
import ru.lanvidex.domain.repository.UsbRepository

@Module
object UsbModule {

    /**
     * Dagger keys the binding on the UsbRepository return type, not on the method name; it is
     * singleton scoped.
     */
    @Singleton
    @Provides
    fun provideSocketRepository(
        @ApplicationContext context: Context,
        repository: DbRepositoryImpl
    ): UsbRepository {
        return UsbRepositoryImpl(
            context,
            repository
        )
    }
}

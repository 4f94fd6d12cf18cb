/*
 * Dagger module that binds the BluetoothRepository interface to a BluetoothRepositoryImpl built
 * from the application Context and the concrete DbRepositoryImpl.
 */
package ru.lanvidex.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.lanvidex.data.repository.bluetooth.BluetoothRepositoryImpl
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.domain.repository.BluetoothRepository

@Module
object BluetoothModule {

    /**
     * Singleton scope: built once per component and shared by every injection point.
     */
    @Singleton
    @Provides
    fun provideBluetoothRepository(
        @ApplicationContext context: Context,
        db: DbRepositoryImpl
    ): BluetoothRepository {
        return BluetoothRepositoryImpl(context, db)
    }
}

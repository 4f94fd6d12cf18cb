/*
 * Declares the Room database that holds the device and log tables at schema version 3, and hands
 * out one shared instance per process. getInstance builds the database lazily on first use.
 * buildDatabase registers both migrations, so a database stored at version 1 or 2 is upgraded in
 * steps, 1 to 2 and then 2 to 3, when it is opened.
 */
package ru.lanvidex.data.repository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.lanvidex.data.repository.db.dao.DeviceDao
import ru.lanvidex.data.repository.db.dao.LogDao
import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.repository.db.entity.DbLog

@Database(
    entities = [
        DbDevice::class,
        DbLog::class,
    ],
    version = 3
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun deviceDao(): DeviceDao

    abstract fun logDao(): LogDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The first read skips the lock once INSTANCE is set. The second check inside
            // synchronized stops two threads that both saw null from building two databases.
            // @Volatile makes the assignment visible to other threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DB_NAME
            )
                .addMigrations(MIGRATE1_2)
                .addMigrations(MIGRATE2_3)
                .build()
        }

        /**
         * ALTER TABLE gives the new time column NULL in every existing row, and the UPDATE then
         * sets those rows to 0.
         */
        private val MIGRATE1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE $TABLE_LOG ADD COLUMN time INTEGER"
                )
                database.execSQL(
                    "UPDATE $TABLE_LOG SET time = 0 WHERE time IS NULL"
                )
            }
        }
        /**
         * The port column gets the same treatment: existing device rows end up with port 0 instead
         * of NULL.
         */
        private val MIGRATE2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE $TABLE_DEVICE ADD COLUMN port INTEGER"
                )
                database.execSQL(
                    "UPDATE $TABLE_DEVICE SET port = 0 WHERE port IS NULL"
                )
            }
        }

        private const val DB_NAME = "configurator-db"
        const val TABLE_DEVICE = "listOfDevice"
        const val TABLE_LOG = "listOfLogs"
    }
}

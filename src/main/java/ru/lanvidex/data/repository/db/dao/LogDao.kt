/*
 * Room DAO for the listOfLogs table that adds log rows, reads them all, and deletes either every
 * row or only the older ones.
 */
package ru.lanvidex.data.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.lanvidex.data.repository.db.entity.DbLog

@Dao
interface LogDao {


    @Query("DELETE FROM listOfLogs")
    suspend fun clearAllLogs()

    @Query("SELECT * FROM listOfLogs")
    suspend fun getAllLogs(): List<DbLog>


    @Insert
    suspend fun insert(dbLog: DbLog): Long

    /**
     * The comparison is strict, so a row whose create_timestamp equals times is kept.
     */
    @Query("DELETE FROM listOfLogs WHERE create_timestamp < :times")
    suspend fun clearLogsBeforeTimes(times:Long)


}

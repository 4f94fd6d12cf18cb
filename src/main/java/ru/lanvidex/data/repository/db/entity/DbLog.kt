package ru.lanvidex.data.repository.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "listOfLogs"; time holds epoch millis and may be null, with date kept as a formatted
 * fallback.
 */
@Entity(tableName = "listOfLogs")
class DbLog (

    @PrimaryKey(autoGenerate = true)
    var logId : Long = 0,
    var date : String,
    @ColumnInfo(name = "create_timestamp")
    var time : Long? = null,
    var status: String,
    var message: String

)

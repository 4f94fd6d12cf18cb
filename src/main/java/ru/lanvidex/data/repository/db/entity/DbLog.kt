package ru.lanvidex.data.repository.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "logs"; time holds epoch millis and may be null, with date kept as a formatted
 * fallback.
 */
@Entity(tableName = "logs")
class DbLog (

    @PrimaryKey(autoGenerate = true)
    var logId : Long = 0,
    var date : String,
    var time : Long?,
    var status: String,
    var message: String

)

/*
 * Room row for one saved device. DbMapper fills it from either a Bluetooth or an IP device object
 * and records which kind it is in typeConnect.
 */
package ru.lanvidex.data.repository.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "listOfDevice")
class DbDevice (

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "device_id")
    var converterId : Long = 0,
    var name: String,
    var ip: String,
    var port: Int? = 0,
    var mac: String,
    var version: String,
    var model: String,
    var serial: String,
    @ColumnInfo(name = "auth_login")
    var login: String,
    @ColumnInfo(name = "auth_password")
    var password: String,
    @ColumnInfo(name = "model_slash")
    var modelSlash: String,
    @ColumnInfo(name = "type")
    var typeConnect: String? = null

)

package ru.lanvidex.data.repository.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "devices")
class DbDevice (

    @PrimaryKey(autoGenerate = true)
    var converterId : Long = 0,
    var name: String,
    var ip: String,
    var port: Int? = 0,
    var mac: String,
    var version: String,
    var model: String,
    var serial: String,
    var login: String,
    var password: String,
    var modelSlash: String

)

/*
 * Converts devices and log entries between the domain types and the DbDevice and DbLog storage
 * types. Log status is stored as its StatusLogs constant name and read back by name, so stored
 * rows depend on those names staying the same.
 */
package ru.lanvidex.data.repository.db.entity.mappers

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.repository.db.entity.DbLog
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

/**
 * The connection type is recomputed from model and version rather than read from the stored
 * typeConnect value.
 */
fun mapDeviceFromDb(db: DbDevice) = Device(
    id = db.converterId,
    name = db.name,
    ip = db.ip,
    mac = db.mac,
    version = db.version,
    model = db.model,
    serial = db.serial,
    login = db.login,
    password = db.password,
    typeConnect = Device.getTypeConnect(db.model, db.version),
)

/**
 * No id is passed, so DbDevice's own default applies; modelSlash is derived from the model by
 * replaceCharsInModel.
 */
fun mapDeviceToDb(device: Device) = DbDevice(
    name = device.name,
    ip = device.ip,
    mac = device.mac,
    version = device.version,
    model = device.model,
    serial = device.serial,
    login = device.login,
    password = device.password,
    modelSlash = replaceCharsInModel(device.model),
    typeConnect = device.typeConnect.name
)

 /**
  * The log's own date is ignored: each row is stamped with the current local time, in a
  * fixed-width format whose string order matches time order.
  */
 fun mapLogToDb(log: Log) : DbLog{
    val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val c2 = Calendar.getInstance()
    val newDate = sdf2.format(c2.time)

    return DbLog(
        date = newDate,
        status = log.statusLogs.name,
        message = log.message
    )
}

/**
 * valueOf throws IllegalArgumentException if the stored status is not the name of a StatusLogs
 * constant.
 */
fun mapDbLogTo(log: DbLog) : Log {
    return Log(
        date = log.date,
        message = log.message,
        statusLogs = StatusLogs.valueOf(log.status)
    )
}

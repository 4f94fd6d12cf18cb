/*
 * Converts log entries and saved devices between domain objects and Room rows. Going in, a log
 * gets both a formatted date string and an epoch-millis stamp; coming out, the stamp is preferred.
 * Device rows come back as Bluetooth or IP transfer objects, with display details taken from a
 * catalogue that is loaded once per mapper. Going the other way, the fields of the other transport
 * are blanked and the row is tagged with a connect type.
 */
package ru.lanvidex.data.repository.db.entity.mappers

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.repository.db.entity.DbLog
import ru.lanvidex.data.utils.findBleByModelDevice
import ru.lanvidex.data.utils.findIpDevice
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.data.utils.file_utils.listLanviDex
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.NetworkMode

class DbMapper @Inject constructor (

    val context: Context

){

    /**
     * Loaded once when the mapper is built and shared by both device lookups, so it is not
     * refreshed while this mapper lives.
     */
    private var list = context.listLanviDex()

    fun mapLogToDb (log: Log) : DbLog {
        // Uses the default locale and time zone; the raw millis are stored next to this string, so
        // reading back does not depend on it.
        val convertDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time).toString()
        return DbLog(
            date = convertDate,
            time = System.currentTimeMillis(),
            status = log.statusLogs.name,
            message = log.message
        )
    }

    fun mapDbLogTo(log: DbLog) : Log {
        // A null or non-positive stamp falls back to the stored date string; otherwise the stamp
        // is formatted again with the same pattern.
        val dateRaw = if(log.time != null && log.time!! > 0){
            val date = Date(log.time!!)
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
        } else log.date
        // valueOf throws IllegalArgumentException unless the stored status is an exact StatusLogs
        // constant name, which mapLogToDb writes via name.
        return  Log(
            statusLogs = StatusLogs.valueOf(log.status),
            message = log.message,
            date = dateRaw
        )
    }

    fun mapDeviceIpDtoFromDb (db : DbDevice) : DeviceIpDto {
        // Looks up by model and the stored version. On a miss, modelName and the menu are empty
        // and both isConverter and isOnline are false; a null port column reads back as 0.
        val device = db.model.findIpDevice(list, db.version)
        return DeviceIpDto(
            id = db.converterId,
            model = db.model,
            imageUrl = db.model.getImageUrlByModel(),
            modelName = device?.modelName?: "",
            savedName = db.name,
            isConverter = device?.isConverter?:false,
            isOnline = device?.isConverter?:false,
            login = db.login,
            password = db.password,
            bottomModeDto = NetworkMode(),
            menuList = device?.menuList?: emptyList(),
            ip = db.ip,
            serial = db.serial,
            version = db.version,
            port = db.port?:0,
        )
    }

    fun mapDeviceBleDtoFromDb (db: DbDevice) : DeviceBleDto {
        // Lookup uses only the model; a miss leaves modelName empty, isOnline false and the menu
        // empty.
        val device = db.model.findBleByModelDevice(list)
        return DeviceBleDto(
            id = db.converterId,
            model = db.model,
            modelName = device?.modelName?: "",
            savedName = db.name,
            imageUrl = db.model.getImageUrlByModel(),
            isOnline = device?.isConverter?: false,
            login = db.login,
            password = db.password,
            bottomModeDto = BluetoothMode(),
            menuList = device?.menuList?: emptyList(),
            mac = db.mac,
            serial = db.serial
        )
    }

    /**
     * The DTO id is not copied, so the row keeps converterId 0 and gets a new key on insert; ip
     * and version are blanked and typeConnect is "3".
     */
    fun mapDeviceBleDtoToDb(device : DeviceBleDto) : DbDevice {
       return DbDevice(
           name = device.savedName,
           ip = "",
           login = device.login,
           password = device.password,
           mac = device.mac,
           version = "",
           model = device.model,
           serial = device.serial,
           modelSlash = device.model.replaceCharsInModel(),
           typeConnect = "3"
       )
    }

    /**
     * Same as the Bluetooth case except that mac is blanked, port and version are kept and
     * typeConnect is "2"; both store the model after replaceCharsInModel as modelSlash.
     */
    fun mapDeviceIpToDb(device : DeviceIpDto) : DbDevice {
        return DbDevice(
            name = device.savedName,
            ip = device.ip,
            port = device.port,
            login = device.login,
            password = device.password,
            mac = "",
            version = device.version,
            model = device.model,
            serial = device.serial,
            modelSlash = device.model.replaceCharsInModel(),
            typeConnect = "2"
        )
    }
}

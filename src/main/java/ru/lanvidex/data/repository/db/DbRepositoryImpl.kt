/*
 * Implements DbRepository on top of the device and log DAOs. For the DeviceDto family it converts
 * between Room entities and domain objects through DbMapper, and for Device it uses the top-level
 * mapDeviceToDb and mapDeviceFromDb functions. Each method that returns a wrapper returns a
 * success wrapper; there are two wrapper types, one per model family. DAO exceptions are not
 * caught here and reach the caller. Bulk IP updates write first and then read every stored device
 * back, so callers see what the database actually holds.
 */
package ru.lanvidex.data.repository.db

import javax.inject.Inject
import ru.lanvidex.data.repository.db.dao.DeviceDao
import ru.lanvidex.data.repository.db.dao.LogDao
import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.repository.db.entity.mappers.DbMapper
import ru.lanvidex.data.repository.db.entity.mappers.mapDeviceFromDb
import ru.lanvidex.data.repository.db.entity.mappers.mapDeviceToDb
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.respose.EventWrapper as DeviceEventWrapper
import ru.lanvidex.domain.repository.DbRepository

class DbRepositoryImpl @Inject constructor(private val deviceDao:DeviceDao,
                                           private val logDao: LogDao,
                                           private val dpMapper: DbMapper):
    DbRepository {

    override suspend fun updateLog(log: Log) {
        // A log with an empty message is dropped without any insert.
        if (log.message.isNotEmpty()) {
            logDao.insert(dpMapper.mapLogToDb(log))
        }
    }

    override suspend fun getAllLogs(): EventWrapper<List<Log>> {
        val logsDb = logDao.getAllLogs()
        return EventWrapper.success(logsDb.map { dpMapper.mapDbLogTo(it) })
    }

    override suspend fun clearAllLogs(): EventWrapper<Boolean> {
        logDao.clearAllLogs()
        return EventWrapper.success(true)
    }

    override suspend fun clearLogsBeforeTimes(times: Long) {
        logDao.clearLogsBeforeTimes(times)
    }

    override suspend fun deleteDeviceById(idDevice: Long) {
        deviceDao.deleteById(idDevice)
    }

    override suspend fun renameDeviceDto(device: DeviceDto): EventWrapper<DeviceDto> {
        // Only the IP and BLE subtypes map to an entity. Any other DeviceDto gives null, so no
        // rename runs, and the unchanged input is still returned as a success.
        val deviceForUpdate: DbDevice? = when {
            device is DeviceIpDto -> dpMapper.mapDeviceIpToDb(device)
            device is DeviceBleDto -> dpMapper.mapDeviceBleDtoToDb(device)
            else -> null
        }
        deviceForUpdate?.let {
            deviceDao.reNameDevice(it)
        }
        return EventWrapper.success(device)
    }

    override suspend fun addDevice(device: DeviceIpDto?): EventWrapper<Boolean> {
        // A null device is skipped, yet the method still reports success(true).
        device?.let {
            val deviceDb = dpMapper.mapDeviceIpToDb(it)
            deviceDao.addDevice(deviceDb)
        }
        return EventWrapper.success(true)
    }

    override suspend fun getAllIpDevices(): List<DeviceIpDto> {
        val listDb = deviceDao.getAllIpDevices()
        return listDb.map {
            dpMapper.mapDeviceIpDtoFromDb(it)
        }
    }

    override suspend fun getAllBLEDevices(): List<DeviceBleDto> {
        val listDb = deviceDao.getAllBleDevices()
        return listDb.map {
            dpMapper.mapDeviceBleDtoFromDb(it)
        }
    }

    override suspend fun updateAuth(device: DeviceIpDto) {
        deviceDao.updateAuth(
            login = device.login,
            password = device.password,
            modelSlash = device.model.replaceCharsInModel(),
            serial = device.serial
        )
    }

    override suspend fun updateBLEDevicesDto(list: List<DeviceBleDto>?) {
        // A null list does nothing. Each device is written by a separate DAO call that is not
        // grouped with the others here, so an exception partway through leaves the earlier devices
        // already written.
        list?.forEach {
            val deviceDb = dpMapper.mapDeviceBleDtoToDb(it)
            deviceDao.updateMacDeviceDto(deviceDb)
        }
    }

    override suspend fun updateIpDevicesDto(list: List<DeviceIpDto>): EventWrapper<List<DeviceIpDto>> {
        val listDb = list.mapTo(arrayListOf()) { dpMapper.mapDeviceIpToDb(it) }
        deviceDao.updateIpDevicesDto(listDb)
        // The read-back uses getAllDevices, not getAllIpDevices, so the result includes stored
        // rows that were not in the input list. Every row is mapped as an IP DTO.
        val deviceListDb = deviceDao.getAllDevices()
        val deviceList = deviceListDb.mapTo(arrayListOf()) { dpMapper.mapDeviceIpDtoFromDb(it) }
        return EventWrapper.success(deviceList)
    }

    override suspend fun getAllDevices(): DeviceEventWrapper<List<Device>> =
        DeviceEventWrapper.success(deviceDao.getAllDevices().map { mapDeviceFromDb(it) })

    /**
     * A missing id gives a success that wraps null, not a failure.
     */
    override suspend fun getDeviceById(id: Long): DeviceEventWrapper<Device> =
        DeviceEventWrapper.success(deviceDao.getDbDeviceById(id)?.let { mapDeviceFromDb(it) })

    override suspend fun addDevice(device: Device?): DeviceEventWrapper<Boolean> {
        device?.let { deviceDao.addDevice(mapDeviceToDb(it)) }
        return DeviceEventWrapper.success(true)
    }

    override suspend fun updateAuth(device: Device): DeviceEventWrapper<Boolean> {
        deviceDao.updateAuth(device.login, device.password, device.model.replaceCharsInModel(), device.serial)
        return DeviceEventWrapper.success(true)
    }

    /**
     * When reNameDevice returns an entity, that stored version is mapped and returned. If it
     * returns null, the device that was passed in is returned unchanged.
     */
    override suspend fun updateDeviceName(device: Device): DeviceEventWrapper<Device> =
        DeviceEventWrapper.success(deviceDao.reNameDevice(mapDeviceToDb(device))?.let { mapDeviceFromDb(it) } ?: device)

    override suspend fun updateIpDevices(list: List<Device>): DeviceEventWrapper<List<Device>> {
        // The read-back is delegated to getAllDevices, so the result is the full stored list and
        // not just the updated entries.
        deviceDao.updateIpDevicesDto(list.map { mapDeviceToDb(it) })
        return getAllDevices()
    }

    /**
     * Each device takes the name stored for it (empty when it was just inserted).
     */
    override suspend fun updateBLEDevices(list: List<Device>?): DeviceEventWrapper<List<Device>> =
        DeviceEventWrapper.success(list?.onEach { it.name = deviceDao.updateMacDevice(mapDeviceToDb(it)) })
}

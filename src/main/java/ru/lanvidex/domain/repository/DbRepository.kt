/*
 * Storage contract for saved IP and BLE devices and for log entries. Two EventWrapper types
 * appear: the domain one, and the one from entity.respose, which is imported as DeviceEventWrapper
 * to avoid the name clash.
 */
package ru.lanvidex.domain.repository

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.respose.EventWrapper as DeviceEventWrapper

interface DbRepository {
    suspend fun getAllIpDevices(): List<DeviceIpDto>
    suspend fun getAllBLEDevices(): List<DeviceBleDto>
    /**
     * Overloaded with the Device? version below; a bare null argument cannot choose between them,
     * so callers must give it a type.
     */
    suspend fun addDevice(device: DeviceIpDto?): EventWrapper<Boolean>
    /**
     * Unlike the Device overload below, this one returns no result, so failures can only surface
     * as exceptions.
     */
    suspend fun updateAuth(device: DeviceIpDto)

    suspend fun renameDeviceDto(device: DeviceDto): EventWrapper<DeviceDto>
    suspend fun updateIpDevicesDto(list: List<DeviceIpDto>): EventWrapper<List<DeviceIpDto>>

    /**
     * The list itself may be null, and implementations must accept that.
     */
    suspend fun updateBLEDevicesDto(list: List<DeviceBleDto>?)
    suspend fun deleteDeviceById(idDevice: Long)
    suspend fun updateLog(log: Log)
    suspend fun getAllLogs(): EventWrapper<List<Log>>
    suspend fun clearAllLogs(): EventWrapper<Boolean>
    /**
     * Removes logs according to the given Long; how the value is compared is left to the
     * implementation.
     */
    suspend fun clearLogsBeforeTimes(times: Long)

    // The older generation's calls, on the domain.entity.converter.Device model.
    suspend fun getAllDevices(): DeviceEventWrapper<List<Device>>
    suspend fun getDeviceById(id: Long): DeviceEventWrapper<Device>
    /**
     * Takes the older Device model and answers with the DeviceEventWrapper type rather than the
     * domain EventWrapper.
     */
    suspend fun addDevice(device: Device?): DeviceEventWrapper<Boolean>
    suspend fun updateAuth(device: Device): DeviceEventWrapper<Boolean>
    suspend fun updateDeviceName(device: Device): DeviceEventWrapper<Device>
    suspend fun updateIpDevices(list: List<Device>): DeviceEventWrapper<List<Device>>
    suspend fun updateBLEDevices(list: List<Device>?): DeviceEventWrapper<List<Device>>
}

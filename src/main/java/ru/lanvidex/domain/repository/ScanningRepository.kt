/*
 * Contract for device scanning: initScanning takes the chosen mode, and cancelScan stops the scan.
 * Progress, the scanned list and the device from getUdpDevice are observed as StateFlows.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.mode.BottomModeDto

interface ScanningRepository {
    fun getUdpDevice(): StateFlow<DeviceDto>
    fun getProgress(): StateFlow<ProgressDto>
    suspend fun sendCommand(param: ScanCommand)
    fun getScannedDevices(): StateFlow<List<DeviceDto>>
    suspend fun initScanning(modeDto: BottomModeDto)
    suspend fun cancelScan()
    suspend fun deleteDeviceById(idDevice: Long?)
}

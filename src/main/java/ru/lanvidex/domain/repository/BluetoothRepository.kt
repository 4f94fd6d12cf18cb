/*
 * Declares a Bluetooth device contract. Scan state, found devices, connection state and the latest
 * BaseConfiguration are read as StateFlows. Suspend calls scan, connect or reconnect by MAC, send
 * byte commands and register or unregister a receiver.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device

interface BluetoothRepository {

    fun isScanning(): StateFlow<Boolean>
    fun getScannedDevices(): StateFlow<List<Device>>
    fun getByteInfo(): StateFlow<BaseConfiguration?>
    fun isConnecting(): StateFlow<Boolean>

    suspend fun startScan()

    suspend fun connect(mac: String)

    suspend fun reconnect(mac: String)

    suspend fun disconnect()

    suspend fun sendCommand(command: ByteCommand)

    suspend fun sendCommandBase()

    suspend fun registerReceiver()

    suspend fun unregisterReceiver()

}

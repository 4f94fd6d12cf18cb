/*
 * Declares USB access: attached converters, connection state and the latest BaseConfiguration are
 * StateFlows. scannedUsbDevice is a plain call, while connecting by id, sending commands and
 * toggling the receiver suspend.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.command.ByteCommand

interface UsbRepository {

    val connectedDevices: StateFlow<List<UsbConverter>>
    val isConnecting: StateFlow<Boolean>
    val byteInfo: StateFlow<BaseConfiguration?>

    fun scannedUsbDevice()

    suspend fun tryConnectionDevice(id: Int?)

    suspend fun disconnect()

    suspend fun sendCommand(command: ByteCommand)

    suspend fun sendCommandBase()

    suspend fun changeStateReceiver(state: Boolean?)

}

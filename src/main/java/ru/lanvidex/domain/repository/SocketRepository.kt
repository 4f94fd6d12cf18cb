/*
 * Declares a socket link to a Device. Connection state and the latest BaseConfiguration are
 * StateFlows, while connect, disconnect and byte-command sends suspend.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device

interface SocketRepository {

    val isConnecting: StateFlow<Boolean>
    val byteInfo: StateFlow<BaseConfiguration?>

    suspend fun connect(device: Device)

    suspend fun disconnect()

    suspend fun sendCommand(command: ByteCommand)

    suspend fun sendCommandBase()

}

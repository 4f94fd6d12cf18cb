/*
 * Declares a telnet session: a password check per Device, connecting by address, sending
 * TelnetCommand values and pushing a TelnetConfig. Connection state and the latest TelnetResponse
 * are read as StateFlows.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetResponse

interface TelnetRepository {

    val isConnecting: StateFlow<Boolean>
    val telnetData: StateFlow<TelnetResponse>

    suspend fun checkPassword(device: Device?): Boolean

    suspend fun sendCommand(command: TelnetCommand?)

    suspend fun disconnect()

    suspend fun onConnecting(address: String)

    suspend fun updateTelnetConfig(config: TelnetConfig?)

}

/*
 * Contract for connecting to a device, checking and ending the link, and sending commands. The
 * configuration and two connection states are exposed as StateFlows that callers observe, and
 * resetStateConfigurationFlow resets the configuration flow. Device and command arguments are
 * nullable, so implementations must handle null.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto

interface ConnectionRepository {

    suspend fun connect(device: DeviceDto?)
    suspend fun checkConnection(device: DeviceDto?): EventWrapper<Boolean>
    suspend fun disconnect()
    suspend fun resetStateConfigurationFlow()
    fun getConfiguration(): StateFlow<BaseConfiguration>
    fun getSettingsConnection(): StateFlow<ConnectionState?>
    fun getAdvanceConnection(): StateFlow<ConnectionState?>
    suspend fun sendCommand(command: BaseCommand?)
}

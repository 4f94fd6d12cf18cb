/*
 * Contract for sharing logs as a File, requesting a device password and a Boolean startup check.
 */
package ru.lanvidex.domain.repository

import java.io.File

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceDto

interface SettingsRepository {
    suspend fun shareLogs(): EventWrapper<File>
    suspend fun requestPassword(device: DeviceDto?): DeviceDto?
    suspend fun onStartApp(): Boolean

}

/*
 * Requests the access mode from the device at the given IP, sending the key. It returns the
 * response body, or null when the status is unsuccessful or the request throws an IOException.
 */
package ru.lanvidex.data.repository.connection.source.http

import java.io.IOException
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.StatusLogs

internal suspend fun HttpSource.accessRemote(
    device: DeviceIpDto,
    key: String
): ConfigurationAccessModeRemote? {
    try {
        val result = getAccessMode(device.ip, key)
        return if (result.isSuccessful) {
            result.body()
        } else {
            null
        }
    } catch (e: IOException) {
        // IO failures are logged as errors rather than thrown, so callers see only null.
        val error = ConfiguratorError().setErrorMessage(e)
        updateLogs(StatusLogs.ERROR, "HTTP GET MODE ACCESS : ${error.longMessage}")
    }
    return null
}

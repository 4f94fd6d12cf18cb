/*
 * Requests the work mode from the device at the given IP, sending the key, and returns the
 * response body. An unsuccessful status yields null with no log entry, while an IOException is
 * logged as an error and also yields null.
 */
package ru.lanvidex.data.repository.connection.source.http

import java.io.IOException
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.StatusLogs

internal suspend fun HttpSource.modeRemote(
    device: DeviceIpDto,
    key: String
): ConfigurationModeRemote? {
    return try {
        val result = getMode(device.ip, key)

        if (result.isSuccessful) {
            result.body()
        } else null
    } catch (
        e: IOException
    ) {
        val error = ConfiguratorError().setErrorMessage(e)
        updateLogs(StatusLogs.ERROR, "HTTP GET MODE: ${error.longMessage}")
        null
    }
}

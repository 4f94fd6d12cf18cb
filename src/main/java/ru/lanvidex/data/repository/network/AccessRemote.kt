package ru.lanvidex.data.repository.network

import java.io.IOException

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

// Returns the access mode body, null when the response failed, or Unit after an I/O error.
internal suspend fun NetworkRepositoryImpl.accessRemote(device: Device): Any? {
    // Three outcomes share the Any? return type, so callers must tell a failed response (null)
    // from a caught I/O error (Unit).
    try {
        val response = networkDataSource.getAccessMode(device)
        return if (response.isSuccessful) response.body() else null
    } catch (e: IOException) {
        val error = ConfiguratorError().setErrorMessage(e)
        updateLogs(Log(StatusLogs.ERROR, "NetworkRepository : access ${error.longMessage}"))
    }
    // Reached only after an IOException; other exceptions propagate to the caller.
    return Unit
}

package ru.lanvidex.data.repository.network

import java.io.IOException

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

// Returns the mode body, null when the response failed, or Unit after an I/O error.
internal suspend fun NetworkRepositoryImpl.modeRemote(device: Device): Any? {
    // Null means the response was unsuccessful; Unit means an IOException was caught and logged.
    try {
        val response = networkDataSource.getMode(device)
        return if (response.isSuccessful) response.body() else null
    } catch (e: IOException) {
        val error = ConfiguratorError().setErrorMessage(e)
        updateLogs(Log(StatusLogs.ERROR, "NetworkRepository : Mode ${error.longMessage}"))
    }
    // Reached only after an IOException; other exceptions propagate.
    return Unit
}

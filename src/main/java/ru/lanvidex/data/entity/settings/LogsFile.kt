/*
 * Pairs one device description with a list of log entries.
 */
package ru.lanvidex.data.entity.settings

import ru.lanvidex.domain.entity.logs.Log

data class LogsFile(
    val device: AndroidDevice,
    val logs: List<Log>
)

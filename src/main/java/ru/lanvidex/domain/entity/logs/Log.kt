/*
 * One log record; toByteArray renders it as a single UTF-8 line with its level, date and message.
 */
package ru.lanvidex.domain.entity.logs

data class Log(
    val statusLogs: StatusLogs = StatusLogs.INFO,
    val message: String = "",
    var date: String = ""
) {
    fun toByteArray(): ByteArray {
        val textLog = "  [${statusLogs.name}] : $date -  $message \n"
        return textLog.toByteArray()
    }
}

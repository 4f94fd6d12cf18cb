/*
 * Severity levels; Log prints the chosen constant's name in brackets.
 */
package ru.lanvidex.domain.entity.logs

enum class StatusLogs {
    INFO,
    ERROR,
    FATAL
}

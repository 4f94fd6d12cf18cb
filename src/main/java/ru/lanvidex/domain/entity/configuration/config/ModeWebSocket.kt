/*
 * One nullable server string; the only class here not Serializable.
 */
package ru.lanvidex.domain.entity.configuration.config

data class ModeWebSocket(
    var server: String? = null
)

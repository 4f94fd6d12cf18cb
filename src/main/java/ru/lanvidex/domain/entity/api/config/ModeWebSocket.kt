/*
 * Holds one mutable, nullable server value; unlike the other settings classes, it is not
 * Serializable.
 */
package ru.lanvidex.domain.entity.api.config

data class ModeWebSocket(
    var server: String? = null
)

/*
 * Serializable Device status; NONE is the default a new Device starts with.
 */
package ru.lanvidex.domain.entity.converter

import java.io.Serializable

enum class StatusConverter : Serializable {
    ONLINE, OFFLINE, NONE
}

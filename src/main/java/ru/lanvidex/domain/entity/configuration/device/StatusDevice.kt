/*
 * Defines three serializable device status constants: ONLINE, OFFLINE and NONE.
 */
package ru.lanvidex.domain.entity.configuration.device

import java.io.Serializable

enum class StatusDevice : Serializable {

    ONLINE,
    OFFLINE,
    NONE;
}

/*
 * Serializable holder of one nullable Int, accept, that can be reassigned.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

@Serializable
data class ModeOfflineRemote(
        var accept: Int?
)

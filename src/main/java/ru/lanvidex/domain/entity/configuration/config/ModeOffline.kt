/*
 * Wraps one nullable Int, accept, in a Serializable holder.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeOffline(
    var accept: Int?
) : Serializable

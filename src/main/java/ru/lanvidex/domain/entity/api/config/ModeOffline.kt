/*
 * Wraps one nullable, mutable accept value in a Serializable data class.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class ModeOffline(
    var accept: Int?
) : Serializable

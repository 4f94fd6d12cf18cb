/*
 * Holds nullable, mutable access mode, setup mode and time strings as one Java-serializable value.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class ModeAccess (var accessMode: String?,
                  var setupMode: String?,
                  var time: String?) : Serializable

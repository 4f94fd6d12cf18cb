/*
 * Serializable record pairing an auth string and integer mode with one nullable settings object
 * per connection kind.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

/**
 * Properties are nullable but have no defaults, so every constructor argument must be passed,
 * using null where absent.
 */
@Serializable
data class ConfigurationModeRemote(
    var auth: String?,
    var mode: Int?,
    var web: ModeWebServerRemote?,
    var server: ModeServerRemote?,
    var client: ModeClientRemote?,
    var offline: ModeOfflineRemote?,
    var webjson: ModeWebJsonRemote?,
    var rs485: ModeRsRemote?
)

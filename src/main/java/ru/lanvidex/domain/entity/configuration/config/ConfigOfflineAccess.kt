/*
 * A mutable BaseConfiguration carrying only a nullable position, zero by default.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ConfigOfflineAccess(
    var position: Int? = 0
) : BaseConfiguration()

/*
 * Mutable BaseConfiguration holding only a nullable position that defaults to 0.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

data class ConfigOfflineAccess(
    var position: Int? = 0
) : BaseConfiguration()

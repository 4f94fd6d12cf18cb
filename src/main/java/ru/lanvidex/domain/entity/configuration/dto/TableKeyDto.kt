/*
 * Configuration holding a mutable map from Int keys to a string paired with a flag.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class TableKeyDto(
    var map: HashMap<Int, Pair<String, Boolean>>
) : BaseConfiguration()

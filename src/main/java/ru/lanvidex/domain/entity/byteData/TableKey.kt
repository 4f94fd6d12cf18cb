/*
 * Wraps a mutable map from integer keys to a string-and-flag pair.
 */
package ru.lanvidex.domain.entity.byteData

import java.util.HashMap

import ru.lanvidex.domain.entity.BaseConfiguration

data class TableKey(
    var map: HashMap<Int, Pair<String, Boolean>>
) : BaseConfiguration()

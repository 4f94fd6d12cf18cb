/*
 * Wraps a read-only Key list with an entry number that defaults to zero.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

class Keys(val keys: List<Key>, val entry: Int = 0):BaseConfiguration()

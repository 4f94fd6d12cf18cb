/*
 * Wraps a single mutable boolean update flag that defaults to false.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

class IsUpdate(
    var isUpdate: Boolean = false
):BaseConfiguration()

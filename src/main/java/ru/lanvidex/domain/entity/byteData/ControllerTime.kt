/*
 * Single required time string carried as a BaseConfiguration; its format is unchecked.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class ControllerTime(
        var time : String
): BaseConfiguration()

/*
 * Extracts the controller mode from bits 4 and 5 of byte 15, giving 0 to 3, so 0x2F gives 2; a
 * reply under 16 bytes returns an error.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperModeController(unPuck: ByteArray): EventWrapper<Int>{
    val correct = unPuck.copyOf().asUByteArray()

    try {
        val modeController = correct[15].toInt().and(0xff).shr(4).and(3)
        return EventWrapper.success(modeController)
    } catch (ex: Exception){
        return EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

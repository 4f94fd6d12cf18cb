package ru.lanvidex.data.utils.mappers

import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

/**
 * Bytes 8 to 18 hold controller presence bits, and each set bit adds one two-digit hex address.
 */
fun mappersListControllers(unPuck: ByteArray): EventWrapper<ArrayList<Controller>> {
    val result = arrayListOf<Controller>()

    val ll = unPuck.copyOf().asUByteArray()
    var arrayList = intArrayOf()

    try {
        for (i in 8..18) {
            val x: UByte = ll[i]
            for (k in 0..7) {
                val j: Int = x.toInt() and 1.shl(k)
                // Address is k + 2 + (i - 8) * 8, so bit 0 of byte 8 gives 2 and bit 7 of byte 9 gives
                // 17; each bit gives its own address.
                if (j.and(0xFF) > 0) arrayList += (k + 2) + (i - 8) * 8
            }
        }

        arrayList.forEach { it ->
            result.add(Controller(it.toString(16).padStart(2, '0')))
        }
        return EventWrapper.success(result)
    } catch (ex: Exception) {
        return EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

package ru.lanvidex.data.utils.extensional

fun ByteArray.copyOfRangeAndToString(): String {
    return copyOfRangeStop().toHexStringWithSpace()
}

// Cuts the array at the first CR byte (after index 0), or at 320 bytes when there is none
fun ByteArray.copyOfRangeStop(): ByteArray {
    // Arrays of up to 321 bytes keep their full length when no CR is found; larger ones are capped
    // at 320.
    var firstStopIndex = if (300 + 20 >= size - 1) size else 320

    for (i in 1 until size) {
        if (this[i] == 0x0D.toByte()) {
            firstStopIndex = i
            break
        }
    }

    // Includes the CR itself unless it sits at or just before the last index, where it is dropped.
    return this.copyOfRange(0, if (firstStopIndex + 1 < size - 1) {
        firstStopIndex + 1
    } else {
        firstStopIndex
    })
}

fun ByteArray.toHexStringWithSpace(): String = joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }

fun ByteArray.toHexString(): String = joinToString("") { "%02X".format(it.toInt() and 0xFF) }

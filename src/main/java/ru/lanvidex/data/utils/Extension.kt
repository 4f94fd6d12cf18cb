/*
 * Helpers for converting between string, int, boolean and hex forms. For booleans, only "1" or 1
 * means true.
 */
package ru.lanvidex.data.utils

/**
 * Only exactly "1" is true, so null, "true" and "01" all give false.
 */
fun String?.getBoolean(): Boolean {
    return this == "1"
}

/**
 * Two characters make one byte, and a trailing odd character is dropped: "0aF" gives [0x0A], and
 * "FF" gives 255, stored as -1. A non-hex pair throws NumberFormatException.
 */
fun String.hexStringToByteArray(): ByteArray {
    val bytes = ByteArray(length / 2)
    for (i in bytes.indices) {
        val index = i * 2
        val j = substring(index, index + 2).toInt(16)
        bytes[i] = j.toByte()
    }
    return bytes
}

/**
 * Null or unparsable input gives 0, for example "12a" gives 0.
 */
fun String?.getInt(): Int {
    return this?.let { string ->
        try {
            string.toInt()
        } catch (ex: NumberFormatException) {
            0
        }
    } ?: 0
}

/**
 * Keeps digits and the letters A–F in either case, for example "0x1F-g" gives "01F".
 */
fun String.onlyHexWithDigit() = filter {
    if (it.isDigit()) true
    else when (it) {
        in 'A'..'F' -> true
        in 'a'..'f' -> true
        else -> false
    }
}.replace("-", "")

fun String.onlyDigit() = filter { if (it.isDigit()) true else false }.replace("-", "")
/**
 * Counts the characters left after removing brackets, commas and spaces, for example "[0, 0]"
 * gives 2.
 */
fun String.onlyZeroKey(): Int {
    return this.replace("[", "").replace("]", "").replace(",", "").replace(" ", "").length
}

fun String.addSpaceEvery2Char() = chunked(2).joinToString(" ")

fun Boolean?.getStringByBoolean(): String {
    return if (this == true) "1" else "0"
}

fun Int?.getBoolean(): Boolean {
    return this?.let { intValue ->
        intValue == 1
    } ?: false
}

/**
 * The JvmName annotations give Java callers distinct names for these overloads.
 */
@JvmName("getBooleanOfString")
fun getBoolean(value: String?) = value.getBoolean()

@JvmName("getBooleanOfInt")
fun getBoolean(value: Int?) = value.getBoolean()

@JvmName("getIntOfString")
fun getInt(value: String?) = value.getInt()

/**
 * Pads single digits to two characters: 7 gives "07", and 12 stays "12".
 */
fun Int.addStartZero() = if (this < 10) "0$this" else "$this"

@JvmName("addStartZeroOfInt")
fun addStartZero(value: Int) = value.addStartZero()

fun Int?.getEmptyIfNull() = this?.let { "$it" } ?: ""

/**
 * Masking with 0xFF prints negative bytes as two hex digits, for example -1 gives "FF".
 */
fun ByteArray.toHexStringWithSpace() = this.joinToString(" ") {
    String.format("%02X", it.toInt() and 0xFF)
}

fun ByteArray.toHexString() = this.joinToString("") {
    String.format("%02X", it.toInt() and 0xFF)
}

fun UByte.toHexString() = String.format("%02X", this.toInt() and 0xFF)

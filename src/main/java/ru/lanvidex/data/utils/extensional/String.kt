/*
 * Parses and filters strings: "1" as true, hex text to bytes, lenient Int parsing that gives 0 on
 * null or bad input, and character filters.
 */
package ru.lanvidex.data.utils.extensional

val String?.boolean: Boolean get() = this == "1"
fun String.hexStringToByteArray(): ByteArray {
    // An odd trailing character is ignored because length / 2 rounds down, so "0A1" gives one
    // byte.
    val data = ByteArray(this.length / 2)
    for (i in data.indices) {
        data[i] = this.substring(i * 2, i * 2 + 2).toInt(16).toByte()
    }
    return data
}

val String?.int
    get() = try {
        this?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        0
    }

fun String.onlyHexWithDigit(): String {
    // Non-hex characters become '-' and are then removed, so "a-1g" gives "a1".
    return this.map { if (it.hexAndDecimal()) it else '-' }.joinToString("").replace("-", "")
}

fun String.onlyDigit(): String {
    return this.map { if (it.isDigit()) it else '-' }.joinToString("").replace("-", "")
}

fun String.addSpaceEvery2Char(): String = chunked(2).joinToString(" ")

/**
 * Counts what remains after stripping brackets, commas and spaces, so "[0, 0]" gives 2.
 */
fun String.onlyZeroKey(): Int {
    return this
        .replace("[", "")
        .replace("]", "")
        .replace(",", "")
        .replace(" ", "")
        .length
}

@JvmName("getIntOfNullableString")
fun String?.getInt(): Int = int

@JvmName("getBooleanOfNullableString")
fun String?.getBoolean(): Boolean = boolean

@JvmName("getBooleanOfString")
fun getBoolean(value: String?): Boolean = value.boolean

@JvmName("onlyZeroKeyOfString")
fun onlyZeroKey(string: String): Int = string.onlyZeroKey()

@JvmName("onlyHexWithDigitOfString")
fun onlyHexWithDigit(string: String): String = string.onlyHexWithDigit()

@JvmName("onlyDigitOfString")
fun onlyDigit(string: String): String = string.onlyDigit()

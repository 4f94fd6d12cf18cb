/*
 * Builds default option lists for settings (lock types, UTC offsets, operating modes) and does
 * small conversions. These turn a BCD byte into decimal, a weekday abbreviation into a number, and
 * bytes into a hex key. Model names are normalised for comparison.
 */
package ru.lanvidex.data.utils

import kotlin.math.abs

import ru.lanvidex.data.utils.extensional.toHexString

fun getDefaultListLock(): List<String> {
    return listOf("Электромагнитный", "Электромеханический", "Электрозащёлка")
}

/**
 * Empty when exist is null, whatever its value otherwise. Any non-null value gives 29 entries from
 * "UTC+14" down to "UTC-14", with plain "UTC" at zero.
 */
fun getDefaultNtp(exist: Boolean? = null): List<String> {
    val list = mutableListOf<String>()
    if (exist != null) {
        for (i in 14 downTo -14) {
            list.add("UTC${if (i > 0) "+" else if (i == 0) "" else "-"}${abs(i)}")
        }
    }
    return list
}

/**
 * Only whether each mode block is present counts, so the blocks of either generation
 * (configuration.config or api.config) fit.
 */
fun getDefaultListMode(
    webServer: Any?,
    server: Any?,
    client: Any?,
    offline: Any?,
    webJson: Any?
): List<String> {
    // Order is fixed as Web, Server, Client, Autonomous, WebJson, and blocks that are absent are
    // skipped.
    val list = mutableListOf<String>()
    if (webServer != null) {
        list.add("Web")
    }
    if (server != null) {
        list.add("Сервер")
    }
    if (client != null) {
        list.add("Клиент")
    }
    if (offline != null) {
        list.add("Автономный")
    }
    if (webJson != null) {
        list.add("WebJson")
    }
    return list
}

/**
 * Reads the byte's hex text as decimal digits, so 0x25 gives 25. Text that is not a decimal
 * number, such as one holding A–F, gives 0.
 */
fun convertBCDToDecimal(bcd: UByte): Int {
    return try {
        bcd.toHexString().toInt()
    } catch (ex: java.lang.NumberFormatException) {
        0
    }
}

@JvmName("convertBCDToDecimalOfUByte")
fun UByte.convertBCDToDecimal() = convertBCDToDecimal(this)

/**
 * Monday is 1 through Sunday 7. Only exact English three-letter abbreviations match, and anything
 * else gives 0.
 */
fun getNumberWeek(local: String): Int {
    return when (local) {
        "Mon" -> 1
        "Tue" -> 2
        "Wed" -> 3
        "Thu" -> 4
        "Fri" -> 5
        "Sat" -> 6
        "Sun" -> 7
        else -> 0
    }
}

@JvmName("getNumberWeekOfString")
fun String.getNumberWeek() = getNumberWeek(this)

/**
 * Strips separators and lowercases, so "Z5R-WEB" and "Z-5R Web" both become "z5rweb".
 */
fun replaceCharsInModel(name: String) = name.replace("_", "").replace("-", "")
    .replace(" ", "").lowercase()

@JvmName("replaceCharsInModelOfString")
fun String.replaceCharsInModel() = replaceCharsInModel(this)

fun getKeyByBytes(vararg uByte: UByte): String {
    val stringBuilder = StringBuilder()
    uByte.forEach {
        // Two uppercase hex digits per byte in argument order, so 0x0A, 0xFF gives "0AFF" and no
        // bytes gives "".
        stringBuilder.append(String.format("%02X", it.toInt()))
    }
    return stringBuilder.toString()
}

/*
 * Maps a nullable Boolean to "1" or 1 for true, and to "0" or 0 for false or null.
 */
package ru.lanvidex.data.utils.extensional

fun Boolean?.getStringByBoolean(): String = if (this == true) "1" else "0"
fun Boolean?.getIntByBoolean(): Int = if (this == true) 1 else 0

@JvmName("getStringByBooleanOfBoolean")
fun getStringByBoolean(value: Boolean?): String = value.getStringByBoolean()

/*
 * Formats an unsigned byte as two uppercase hex digits, so 10 gives "0A".
 */
package ru.lanvidex.data.utils.extensional

@OptIn(ExperimentalUnsignedTypes::class)
fun UByte.toHexString(): String = "%02X".format(this.toInt())

/*
 * Small Int conversions: 1 as true, zero padding below 10, BCD packing, and null to empty text.
 */
package ru.lanvidex.data.utils.extensional

val Int?.boolean: Boolean get() = this == 1
fun Int.addStartZero(): String = if (this < 10) "0$this" else this.toString()
fun Int.intToBcdByte(): Byte {
    val dozens = this / 10
    val units = this % 10
    // Puts the tens in the high nibble, so 42 gives 0x42.
    return ((dozens shl 4) or units).toByte()
}

val Int?.emptyIfNull get() = this?.toString() ?: ""

@JvmName("getBooleanOfInt")
fun getBoolean(value: Int?): Boolean = value.boolean

@JvmName("intToBcdByteOfInt")
fun intToBcdByte(value: Int): Byte = value.intToBcdByte()

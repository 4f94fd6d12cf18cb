/*
 * True only when the reply has more than nine bytes and byte 8 equals 0x55.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

fun mapperSavedState(unPuck: ByteArray): Boolean {
    return unPuck.size > 9 && unPuck[8].toUInt() == 0x55u
}

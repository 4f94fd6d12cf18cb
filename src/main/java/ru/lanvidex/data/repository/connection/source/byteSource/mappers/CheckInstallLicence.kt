/*
 * Returns false only when byte 5 is at least 16 and both 16-bit words equal 0xFFFF; any other case
 * returns true. Arrays shorter than 10 bytes throw an uncaught index exception.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

fun isNeedInstallLicence(unPuck: ByteArray): Boolean {

    val altNeedsToSet = ByteArray(unPuck.size) { unPuck[it] }.asUByteArray()
    // byte 5 and the little-endian 16-bit words at bytes 6..7 and 8..9
    val version = altNeedsToSet[5].toUInt()
    val firstLimit = (altNeedsToSet[7].toUInt() shl 8) or altNeedsToSet[6].toUInt()
    val secondLimit = (altNeedsToSet[9].toUInt() shl 8) + altNeedsToSet[8].toUInt()
    val neededLicence = version < 16u || firstLimit < 0xFFFFu || secondLimit < 0xFFFFu
    return neededLicence
}

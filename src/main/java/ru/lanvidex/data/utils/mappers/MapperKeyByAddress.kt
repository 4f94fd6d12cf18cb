/*
 * Reads the single 8-byte key record after an 8-byte reply header. It returns the record as a
 * one-entry map from the caller's address to the key id and its short flag. Any exception, such as
 * a reply under 16 bytes, becomes an error wrapper.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.getKeyByBytes
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperKeyByAddress(unPuck: ByteArray, address: Int): EventWrapper<HashMap<Int, Pair<String, Boolean>>> {
    return try {
        val map = HashMap<Int, Pair<String, Boolean>>()
        val answerBanks: List<List<UByte>> = unPuck.copyOfRange(8, 16).asUByteArray().toList().chunked(8)
        val recBank: List<UByte> = answerBanks[0]
        // Bit 0x20 of byte 6 is the key's short-mode flag.
        val isFlagShort = (recBank[6].toInt() and 0x20) > 0
        // Bytes 0 to 5 form the key id, passed from byte 5 down.
        val keyId = getKeyByBytes(recBank[5], recBank[4], recBank[3], recBank[2], recBank[1], recBank[0])
        val recMap = Pair<String, Boolean> (keyId, isFlagShort)
        map[address] = recMap
        EventWrapper.success(map)
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

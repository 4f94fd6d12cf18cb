/*
 * Declares packing a ByteCommand and unpacking a byte array into an EventWrapper.
 */
package ru.lanvidex.domain.entity.command

import ru.lanvidex.domain.entity.respose.EventWrapper

interface CommandInterface {

    fun pack(command: ByteCommand?): Any?
    fun unPack(array: ByteArray?, command: ByteCommand?):EventWrapper<ByteArray>

}

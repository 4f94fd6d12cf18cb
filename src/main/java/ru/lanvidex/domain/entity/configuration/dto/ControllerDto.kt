/*
 * Carries a controller's identity, firmware, memory and mode flags, and its event and time
 * readings as mutable fields, all defaulted so an empty instance can be built. It defines its own
 * equals and hashCode in place of the data-class ones, so equality leaves out showedName, imageUrl
 * and time.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ControllerDto(
    var address: String = "",
    var type: String = "",
    var serial: String = "",
    var name: String = "",
    var showedName: String = "",
    var imageUrl: String = "",
    var firmware: String = "",
    var memSize: Int = 0,
    var modeX2: Boolean = false,
    var wiegand: Boolean = false,
    var join: Boolean = false,
    var has2banks: Boolean = false,
    var newEvents: String = "",
    var lastEvent: String = "",
    var lastRead: String = "",
    var time: String = "",
    var versionFwConverter: String = "",
    var isActive: Boolean = false
): BaseConfiguration() {
    /**
     * Two instances that differ only in display name, image URL or time reading are equal, so a
     * changing clock value alone does not make a controller count as different.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is ControllerDto) false
        else{
            return other.address == address
                    && other.type == type
                    && other.serial == serial
                    && other.name == name
                    && other.firmware == firmware
                    && other.memSize == memSize
                    && other.modeX2 == modeX2
                    && other.wiegand == wiegand
                    && other.join == join
                    && other.has2banks == has2banks
                    && other.newEvents == newEvents
                    && other.lastEvent == lastEvent
                    && other.lastRead == lastRead
                    && other.versionFwConverter == versionFwConverter
                    && other.isActive == isActive
        }
    }

    override fun hashCode(): Int {
        // Each field's hash is multiplied by 31 and added rather than chained, so the sum does not
        // depend on field order. Besides the class, it reads only fields that equals also
        // compares, so equal objects get equal hashes.
        var result = 31 * javaClass.hashCode()
        result += 31 * address.hashCode()
        result += 31 * type.hashCode()
        result += 31 * serial.hashCode()
        result += 31 * name.hashCode()
        result += 31 * firmware.hashCode()
        result += 31 * memSize.hashCode()
        result += 31 * modeX2.hashCode()
        result += 31 * modeX2.hashCode()
        result += 31 * wiegand.hashCode()
        result += 31 * join.hashCode()
        result += 31 * has2banks.hashCode()
        result += 31 * newEvents.hashCode()
        result += 31 * lastEvent.hashCode()
        result += 31 * lastRead.hashCode()
        result += 31 * versionFwConverter.hashCode()
        result += 31 * isActive.hashCode()
        return result
    }
}

/*
 * Describes a key with its flags, name, type and zone lists. A new key starts with seven inactive
 * card zones numbered 1 to 7 and no other zones. Equality and hashing use only id, flag and
 * isShort.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class KeyDto(
    var id: Int = 0,
    var key: String = "555555555555",
    var flag: Int = 0,
    var isShort: Boolean = false,
    var isTypeChange: Boolean = true,
    var cardZoneDtos: List<CardZoneDto> = listOf(
        CardZoneDto(1, false),
        CardZoneDto(2, false),
        CardZoneDto(3, false),
        CardZoneDto(4, false),
        CardZoneDto(5, false),
        CardZoneDto(6, false),
        CardZoneDto(7, false)
    ),
    var zoneDtos: List<ZoneDto> = listOf(),
    var active: Boolean = false,
    var name: String = "",
    var type: Int = 0
): BaseConfiguration()
{
    // Keys are compared only by id, flag and length type
    override fun equals(other: Any?): Boolean {
        if (other !is KeyDto) return false
        return id == other.id && flag == other.flag && isShort == other.isShort
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, so keys that are equal share a hash.
        return javaClass.hashCode() * 31 + id.hashCode() * 31 + flag.hashCode() * 31 +
                isShort.hashCode() * 31
    }

    /**
     * The name of the key's type: type is its position in the dialog's list of types.
     */
    fun codeType(types: List<String>): String = types.getOrElse(type) { types.first() }

    /**
     * Joins the numbers of active card zones in list order with no separator, so zones 1 and 3
     * active give "13", and none active gives "".
     */
    val stringActiveZones: String get() {
        val stringBuilder = StringBuilder()
        cardZoneDtos.forEach {
            if (it.active)
                stringBuilder.append(it.numberZone)
        }
        return stringBuilder.toString()
    }

    /**
     * Copies key, flag, isShort and active but keeps id, name, type and zones. Because flag and
     * isShort change, the key's equality and hash can change after the call.
     */
    fun updateKey(key: KeyDto) {
        this.key = key.key
        this.flag = key.flag
        this.isShort = key.isShort
        this.active = key.active
    }
}

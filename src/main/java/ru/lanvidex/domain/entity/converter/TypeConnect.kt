/*
 * Serializable protocol choice for a Device; HTTP is the default and fallback.
 */
package ru.lanvidex.domain.entity.converter

import java.io.Serializable

enum class TypeConnect : Serializable {
    HTTP, TELNET
}

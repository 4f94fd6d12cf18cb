/*
 * Mutable connection flag with an optional message; defaults are false and empty.
 */
package ru.lanvidex.domain.entity

data class ConnectionState(
    var state: Boolean = false,
    var mes: String? = ""
)

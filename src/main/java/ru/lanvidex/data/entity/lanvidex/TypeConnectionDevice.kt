/*
 * Maps a connection name to a connection type case-insensitively, returning null for null input or
 * an unknown name.
 */
package ru.lanvidex.data.entity.lanvidex

import java.util.Locale

/**
 * Перечисление с типами соединений
 */
enum class TypeConnectionDevice {
    BLUETOOTH, SOCKET, USB, HTTP, TELNET, PARSER;

    companion object {
        /**
         * Функция поиска стандартного типа соединения
         */
        fun getDefaultConnection(string: String?): TypeConnectionDevice? {
            if (string == null) return null
            TypeConnectionDevice.values().forEach {
                // Lowercasing both sides with Locale.ROOT keeps matching independent of the
                // default locale, so "Http" finds HTTP.
                if (it.name.toLowerCase(Locale.ROOT) == string.toLowerCase(Locale.ROOT)) {
                    return it
                }
            }
            return null
        }
    }
}

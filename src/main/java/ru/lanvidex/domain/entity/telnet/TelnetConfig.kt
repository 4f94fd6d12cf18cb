/*
 * Holds a device's settings as nullable TelnetField values and turns them into command strings.
 * getCommand goes through a fixed subset of the fields in a set order and asks each field for its
 * own command text. It keeps a slot even for fields that are not set. Four mapping methods convert
 * the operating-mode and line-parity strings to integer positions and back.
 */
package ru.lanvidex.domain.entity.telnet

/**
 * Every field defaults to null, so an instance built with no arguments has nothing set; the class
 * extends TelnetResponse.
 */
data class TelnetConfig(

    var serial: TelnetField? = null,      // радиомодуль
    var fw: TelnetField? = null,          // ф/в
    var mode: TelnetField? = null,        // Режим работы 'web/server/client/offline'
    var auth_key: TelnetField? = null,    // Ключ авторизации к web
    var language: TelnetField? = null,    // Язык интерфейса web
    var use_dhcp: TelnetField? = null,    // Использовать DHCP
    var local_ip: TelnetField? = null,    // Локальный IP
    var netMask: TelnetField? = null,     // netmask
    var gtway: TelnetField? = null,       // gateway
    var dns: TelnetField? = null,         // dns
    var nodata_timeout: TelnetField? = null,    // Время ожидоня данных
    var use_proxy: TelnetField? = null,         // Использовать proxy
    var proxy_addr: TelnetField? = null,        // Адрес proxy
    var proxy_port: TelnetField? = null,        // Порт proxy
    var server: TelnetField? = null,            // Адрес сервера
    var port: TelnetField? = null,              // Порт сервера
    var path: TelnetField? = null,              // Путь до страницы
    var connect_period: TelnetField? = null,    // Период соединения с сервером
    var password: TelnetField? = null,          // Пароль получения информации с сервера
    var rescan_period: TelnetField? = null,     // Период сканирования карт
    var max_events: TelnetField? = null,        // Количество кешируемых событий
    var line1_port: TelnetField? = null,        // Порт радиомодема
    var line1_al_ip: TelnetField? = null,       // ап-адрес
    var line1_rem_addr: TelnetField? = null,    // Адрес внешнего сервера
    var line1_rem_port: TelnetField? = null,    // Порт внешнего сервера
    var line2_port: TelnetField? = null,        // Порт радиомодема
    var line2_al_ip: TelnetField? = null,       // ап-адрес
    var line2_rem_addr: TelnetField? = null,    // Адрес внешнего сервера
    var line2_rem_port: TelnetField? = null,    // Порт внешнего сервера
    var line1_baud: TelnetField? = null,        // Скорость порта радиомодема
    var line1_parity: TelnetField? = null,      // Четность порта радиомодема
    var line2_baud: TelnetField? = null,        // Скорость порта радиомодема
    var line2_parity: TelnetField? = null,      // Четность порта радиомодема
    var ring_mode: TelnetField? = null,         // Ring mode

) : TelnetResponse() {

    // Returns 31 entries, one for each field listed below, in the order of the add calls; serial,
    // fw and language are not included. An unset field adds an empty string, so the list length
    // and each field's index stay fixed. For example, with only mode set, entry 0 holds its
    // command and the other 30 entries are "".
    fun getCommand(): MutableList<String> {

        val partCommand = mutableListOf<String>()

        // This order differs from the declaration order: for each line, baud and parity come right
        // after that line's remote port.
        partCommand.add(mode?.getCommand() ?: "")
        partCommand.add(auth_key?.getCommand() ?: "")
        partCommand.add(use_dhcp?.getCommand() ?: "")
        partCommand.add(local_ip?.getCommand() ?: "")
        partCommand.add(netMask?.getCommand() ?: "")
        partCommand.add(gtway?.getCommand() ?: "")
        partCommand.add(dns?.getCommand() ?: "")
        partCommand.add(nodata_timeout?.getCommand() ?: "")
        partCommand.add(use_proxy?.getCommand() ?: "")
        partCommand.add(proxy_addr?.getCommand() ?: "")
        partCommand.add(proxy_port?.getCommand() ?: "")
        partCommand.add(server?.getCommand() ?: "")
        partCommand.add(port?.getCommand() ?: "")
        partCommand.add(path?.getCommand() ?: "")
        partCommand.add(connect_period?.getCommand() ?: "")
        partCommand.add(password?.getCommand() ?: "")
        partCommand.add(rescan_period?.getCommand() ?: "")
        partCommand.add(max_events?.getCommand() ?: "")
        partCommand.add(line1_port?.getCommand() ?: "")
        partCommand.add(line1_al_ip?.getCommand() ?: "")
        partCommand.add(line1_rem_addr?.getCommand() ?: "")
        partCommand.add(line1_rem_port?.getCommand() ?: "")
        partCommand.add(line1_baud?.getCommand() ?: "")
        partCommand.add(line1_parity?.getCommand() ?: "")
        partCommand.add(line2_port?.getCommand() ?: "")
        partCommand.add(line2_al_ip?.getCommand() ?: "")
        partCommand.add(line2_rem_addr?.getCommand() ?: "")
        partCommand.add(line2_rem_port?.getCommand() ?: "")
        partCommand.add(line2_baud?.getCommand() ?: "")
        partCommand.add(line2_parity?.getCommand() ?: "")
        partCommand.add(ring_mode?.getCommand() ?: "")

        return partCommand
    }

    // Maps a mode string to a position from 0 to 3. Matching is case-sensitive, so "web", null or
    // any unknown text falls to 0, the same position as "WEB".
    fun getPositionByValue(value: String?): Int {
        return when (value) {
            "WEB" -> 0
            "SERVER" -> 1
            "CLIENT" -> 2
            "OFFLINE" -> 3
            else -> 0
        }
    }

    // Maps a parity string to a position: "NONE", "ODD" and "EVEN" give 0 to 2, and anything else,
    // null included, gives 0.
    fun getPositionByValueRs(value: String?): Int {
        return when (value) {
            "NONE" -> 0
            "ODD" -> 1
            "EVEN" -> 2
            else -> 0
        }
    }

    // Reverses getPositionByValue for positions 0 to 3, but any other position or null gives
    // "SERVER". An unknown string, by contrast, maps to position 0, which is "WEB". So
    // getModeByPosition(getPositionByValue("x")) gives "WEB", while getModeByPosition(7) gives
    // "SERVER".
    fun getModeByPosition(value: Int?): String {
        return when (value) {
            0 -> "WEB"
            1 -> "SERVER"
            2 -> "CLIENT"
            3 -> "OFFLINE"
            else -> "SERVER"
        }
    }

    // Reverses getPositionByValueRs; a null or out-of-range position gives "NONE", so the result
    // is always one of the three parity strings.
    fun getRsByPosition(value: Int?): String {
        return when (value) {
            0 -> "NONE"
            1 -> "ODD"
            2 -> "EVEN"
            else -> "NONE"
        }
    }

}

/*
 * Closed set of telnet commands: Initialize, Auth and Set take text per instance, Config and
 * Reboot pass fixed words, OnUpdating and Finish empty text.
 */
package ru.lanvidex.data.entity.telenet

sealed class TelnetCommand(open var data: String = "") {
    data class Initialize(override var data: String) : TelnetCommand(data)
    data class Auth(override var data: String) : TelnetCommand(data)
    data class Set(override var data: String) : TelnetCommand("set $data")
    object Config : TelnetCommand("cfg")
    object Reboot : TelnetCommand("rst")
    object OnUpdating : TelnetCommand("")
    object Finish : TelnetCommand("")
}

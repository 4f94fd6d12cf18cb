/*
 * Lists six telnet commands with mutable text; three are empty.
 */
package ru.lanvidex.domain.entity.telnet

enum class TelnetCommand(var description: String) {
    INITIALIZE(""),
    AUTH(""),
    CFG("cfg"),
    SET("set"),
    RST("rst"),
    FINISH_UPDATE("")
}

package ru.lanvidex.domain.entity.telnet

/**
 * Response carrying the text of a failed telnet exchange.
 */
data class TelnetError(
    var message: String = ""
) : TelnetResponse()

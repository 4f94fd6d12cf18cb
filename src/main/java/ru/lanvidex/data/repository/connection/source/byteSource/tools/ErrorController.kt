/*
 * Maps a short error code to a named error constant. errorInfo compares the code exactly and
 * case-sensitively against a fixed table. Any other code becomes UNKNOWN_ERROR, a space and the
 * code, so "X9" gives "UNKNOWN_ERROR X9".
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

/**
 * code is mutable, so errorInfo uses whatever value it holds at call time; as a data class,
 * equality also follows code.
 */
data class ErrorController(var code: String) {

    fun errorInfo(): String {
        return when (code) {
            "U" -> CONVERTER_UNKNOWN_ERROR

            "HC" -> UNKNOWN_CONTROLLER
            "HH" -> INVALID_CHECKSUM
            "HJ" -> INVALID_COMMAND_TYPE
            "HLC" -> INVALID_LICENSE_COMMAND

            "HL1" -> LICENSE_NOT_ACTIVATED
            "HL2" -> LICENSE_EXPIRED
            "HL3" -> LICENSE_TOO_MANY_CONTROLLERS
            "HL4" -> READ_TOO_MANY_CARDS
            "HL5" -> WRITE_TOO_MANY_CARDS
            "HL6" -> WRITE_LICENSE_EXPIRED

            else -> UNKNOWN_ERROR + " $code"
        }
    }

    companion object {
        const val CONVERTER_UNKNOWN_ERROR = "CONVERTER_UNKNOWN_ERROR"

        const val UNKNOWN_CONTROLLER = "UNKNOWN_CONTROLLER"
        const val INVALID_CHECKSUM = "INVALID_CHECKSUM"
        const val INVALID_COMMAND_TYPE = "INVALID_COMMAND_TYPE"
        const val INVALID_LICENSE_COMMAND = "INVALID_LICENSE_COMMAND"
        const val UNKNOWN_ERROR = "UNKNOWN_ERROR"

        const val LICENSE_NOT_ACTIVATED = "LICENSE_NOT_ACTIVATED"
        const val LICENSE_EXPIRED = "LICENSE_EXPIRED"
        const val LICENSE_TOO_MANY_CONTROLLERS = "LICENSE_TOO_MANY_CONTROLLERS"
        const val READ_TOO_MANY_CARDS = "READ_TOO_MANY_CARDS"
        const val WRITE_TOO_MANY_CARDS = "WRITE_TOO_MANY_CARDS"
        const val WRITE_LICENSE_EXPIRED = "WRITE_LICENSE_EXPIRED"
    }
}

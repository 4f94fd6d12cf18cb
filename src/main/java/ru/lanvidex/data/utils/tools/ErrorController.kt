/*
 * Maps the code text of an error reply to a fixed error name by exact, case-sensitive match. Any
 * other code gives UNKNOWN_ERROR plus the code, e.g. "HX" gives "UNKNOWN_ERROR HX".
 */
package ru.lanvidex.data.utils.tools

data class ErrorController(
    var code: String,
) {
    fun errorInfo(): String {
        return when (code) {
            "U" -> "CONVERTER_UNKNOWN_ERROR"
            "HC" -> "UNKNOWN_CONTROLLER"
            "HH" -> "INVALID_CHECKSUM"
            "HJ" -> "INVALID_COMMAND_TYPE"
            "HL1" -> "LICENSE_NOT_ACTIVATED"
            "HL2" -> "LICENSE_EXPIRED"
            "HL3" -> "LICENSE_TOO_MANY_CONTROLLERS"
            "HL4" -> "READ_TOO_MANY_CARDS"
            "HL5" -> "WRITE_TOO_MANY_CARDS"
            "HL6" -> "WRITE_LICENSE_EXPIRED"
            "HLC" -> "INVALID_LICENSE_COMMAND"
            else -> "UNKNOWN_ERROR $code"
        }
    }
}

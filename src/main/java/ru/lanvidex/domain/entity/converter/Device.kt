/*
 * Holds a mutable, serializable record of a networked controller or converter, with a default for
 * every field. Instance helpers derive a display type and a login from name and model. Companion
 * helpers map a raw model string to a display name and pick HTTP or TELNET from the model and
 * firmware version.
 */
package ru.lanvidex.domain.entity.converter

import java.io.Serializable

data class Device(var id: Long = 0L,
                  var name: String = "",
                  var ip: String = "0.0.0.0",
                  var version: String = "",
                  var mac: String = "",
                  var model: String = "Unknown",
                  var serial: String = "XXXXXXXX",
                  var status: StatusConverter = StatusConverter.NONE,
                  var login: String = "",
                  var password: String = "",
                  var typeConnect: TypeConnect = TypeConnect.HTTP
) : Serializable {

    //Проверка на Z397 контроллер или коннвертер
    fun isZ397(): Boolean = "^Z397(-Guard|-IP|-WEB| GUARD Converter)$".toRegex().containsMatchIn(model)

    /**
     * A non-empty name always wins; only when it is empty does isZ397 choose between the converter
     * and controller labels.
     */
    fun getTypeDevice(): String = if (name.isEmpty()) {
        if (isZ397()) "Конвертер" else "Контроллер"
    } else {
        name
    }

    /**
     * Unlisted models return the model itself as the login, e.g. "Matrix-II Net" gives "Matrix-II
     * Net".
     */
    fun getLoginByModel() = when (model) {
        "M_II_WF" -> "matrix"
        "Z5R_WF" -> "z5rwifi"
        "Z5R-WEB_BT" -> "z5rweb"
        "Z5R-WEB" -> "z5rweb"
        "Z5R_WEB" -> "z5rweb"
        "Matrix-II EH K Wi-Fi" -> "matrix"
        "Z5RWEB_BT" -> "z5rweb"
        "Z5RWEB_MINI" -> "z5rwebmini"
        "Z397-WEB" -> "z397web"
        else -> model
    }

    companion object {
        /**
         * Unlisted non-null models pass through unchanged.
         */
        fun getShowedModel(model: String?): String {
            if (model != null) {
                return when (model) {
                    "M_II_WF" -> "Matrix-II Wi-Fi"
                    "Z5R_WF" -> "Z-5R Wi-Fi"
                    "Z-5R Wi-Fi" -> "Z-5R Wi-Fi"
                    "Z5R-WEB_BT" -> "Z-5R Web BT"
                    "Z5R-WEB" -> "Z-5R Web"
                    "Z5R_WEB" -> "Z-5R Web"
                    "Matrix-II EH K Wi-Fi" -> "Matrix-II Wi-Fi"
                    "Z397 GUARD Converter" -> "Z397 Guard Converter"
                    "Z5RWEB_BT" -> "Z-5R Web BT"
                    "Matrix-II Net" -> "Matrix-II Net"
                    "Z5RWEB_MINI" -> "Z-5R Web mini"
                    "Z397-WEB" -> "Z-397 Web"
                    else -> model
                }
            }
            // A null model yields an empty string.
            return ""
        }

        fun getTypeConnect(model: String, version: String): TypeConnect {
            // "Z397 GUARD Converter" has no hyphen after Z397, so it skips this check and gets
            // HTTP.
            if ("^Z397-(Guard|IP|WEB)$".toRegex().containsMatchIn(model))
                // The version must start with a digit from 4 to 9 followed by a dot: "4.2" gives
                // HTTP, while "3.1" or "10.0" gives TELNET.
                return if ("^[4-9][.]".toRegex().containsMatchIn(version)) TypeConnect.HTTP else TypeConnect.TELNET
            return TypeConnect.HTTP
        }
    }
}

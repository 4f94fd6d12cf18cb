/*
 * Parses a JSON settings reply into a ConfigController and wraps it in a success EventWrapper. If
 * the bytes are not a JSON object, or a required key is missing or has the wrong type, it returns
 * an error wrapper instead.
 */
package ru.lanvidex.data.utils.mappers

import org.json.JSONObject
import ru.lanvidex.data.utils.getDefaultListLock
import ru.lanvidex.data.utils.getDefaultNtp
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersControllerSettings(unPuck: ByteArray): EventWrapper<ConfigController> {
    return try {
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val jsonString = String(unPuck)
        val jsonObject = JSONObject(jsonString)
        val ntpDefault = getDefaultNtp(true)
        val defaultListLock = getDefaultListLock()
        // The lock and NTP lists are not read from the payload; they come from the default
        // helpers. Every other field maps to one JSON key, with snake_case keys such as use_ntp
        // feeding camelCase properties.
        EventWrapper.success(
            ConfigController(
                listLock = defaultListLock,
                listNtp = ntpDefault,
                lock = jsonObject.getInt("lock"),
                reader = jsonObject.getInt("reader"),
                fire = jsonObject.getInt("fire"),
                sound = jsonObject.getInt("sound"),
                t1 = jsonObject.getInt("t1"),
                t2 = jsonObject.getInt("t2"),
                t3 = jsonObject.getInt("t3"),
                lockjumper = jsonObject.getInt("lockjumper"),
                config = jsonObject.getInt("config"),
                useNtp = jsonObject.getInt("use_ntp"),
                ntpTz = jsonObject.getInt("ntp_tz"),
                ntpServer = jsonObject.getString("ntp_server"),
                useHttpApi = jsonObject.getInt("use_http_api"),
                httpApiPassword = jsonObject.getString("http_api_password"),
                uid7bytes = jsonObject.getInt("uid_7bytes")
            )
        )
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

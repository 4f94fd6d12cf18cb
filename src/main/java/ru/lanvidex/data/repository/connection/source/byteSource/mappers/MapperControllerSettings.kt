/*
 * Parses the controller's settings reply, a UTF-8 JSON object, into a ConfigController wrapped in
 * an EventWrapper. It reads the same keys that controlToByteArray writes.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import org.json.JSONObject
import ru.lanvidex.data.utils.getDefaultListLock
import ru.lanvidex.data.utils.getDefaultNtp
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersControllerSettings(unPuck: ByteArray): EventWrapper<ConfigController> {
    return try {
        val puckString = String(unPuck, Charsets.UTF_8)
        // The org.json getInt and getString calls throw when a key is missing or holds an
        // incompatible value. An incomplete or malformed reply therefore ends in the error branch
        // rather than in a partly filled config.
        val jsonObject = JSONObject(puckString)

        // listNtp and listLock are not sent by the device and are filled with local defaults.
        val jsonConfig = ConfigController(
            listNtp = getDefaultNtp(true),
            listLock = getDefaultListLock(),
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
            uid7bytes = jsonObject.getInt("uid_7bytes"),
        )
        EventWrapper.success(jsonConfig)
    } catch (e: Exception) {
        // The error message includes the raw bytes, so a failed parse can be examined from the
        // message text alone.
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONTROLLER SETTINGS: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}

/*
 * Builds a ModeWebJson from the second fieldset of a mode page, reading the server, period, login
 * and password inputs. A null response, or fewer than two fieldsets, leaves every field at its
 * default.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ModeWebJson

class MapperModeWebJsonParse : BaseMapper<String?, ModeWebJson, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ModeWebJson {
        val json = ModeWebJson()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 1) {
                json.server = getElementString(body[1], "webjson_remaddr")
                // Only the period is converted to a number; the login and password stay as raw
                // text.
                json.period = getElementString(body[1], "webjson_period").getInt()
                json.login = getElementString(body[1], "webjson_login")
                json.pass = getElementString(body[1], "webjson_password")
            }
        }
        return json
    }
}

/*
 * Scrapes the webjson-mode HTML page with Jsoup into a ModeWebJson, taking the server address,
 * period, login and password from the webjson_* fields.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.ModeWebJson
import ru.lanvidex.domain.entity.converter.Device

class MapperModeWebJsonParse: BaseMapper<String?, ModeWebJson, Device?> {

    override fun map(response: String?, device: Device?): ModeWebJson {
        val mode = ModeWebJson()
        if (response == null) return mode
        val fragmentMode = Jsoup.parseBodyFragment(response)
        val fieldsets = fragmentMode.getElementsByTag("fieldset")
        // All four fields sit in the second fieldset; with fewer than two, or on null input, the
        // default ModeWebJson is returned and period is never parsed.
        if (fieldsets.size > 1) {
            mode.server = getElementString(fieldsets[1], "webjson_remaddr")
            mode.period = getInt(getElementString(fieldsets[1], "webjson_period"))
            mode.login = getElementString(fieldsets[1], "webjson_login")
            mode.pass = getElementString(fieldsets[1], "webjson_password")
        }
        return mode
    }
}

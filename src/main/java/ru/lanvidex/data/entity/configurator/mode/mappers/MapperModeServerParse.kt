/*
 * Scrapes the server-mode HTML page with Jsoup into a ModeServer, taking the local port and
 * allowed IP from the in_locport and in_allowip fields.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.ModeServer
import ru.lanvidex.domain.entity.converter.Device

class MapperModeServerParse: BaseMapper<String?, ModeServer, Device?> {

    override fun map(response: String?, device: Device?): ModeServer {
        val mode = ModeServer()
        if (response == null) return mode
        val fragmentMode = Jsoup.parseBodyFragment(response)
        val fieldsets = fragmentMode.getElementsByTag("fieldset")
        // Both fields sit in the second fieldset; with fewer than two, or on null input, the
        // default ModeServer is returned.
        if (fieldsets.size > 1) {
            mode.port = getInt(getElementString(fieldsets[1], "in_locport"))
            mode.allowip = getElementString(fieldsets[1], "in_allowip")
        }
        return mode
    }
}

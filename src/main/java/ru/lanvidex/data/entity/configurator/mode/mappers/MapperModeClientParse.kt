/*
 * Scrapes the client-mode HTML page with Jsoup into a ModeClient, taking the remote address and
 * port from the in_remaddr and in_remport fields.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.ModeClient
import ru.lanvidex.domain.entity.converter.Device

class MapperModeClientParse: BaseMapper<String?, ModeClient, Device?> {

    override fun map(response: String?, device: Device?): ModeClient {
        val mode = ModeClient()
        if (response == null) return mode
        val fragmentMode = Jsoup.parseBodyFragment(response)
        val fieldsets = fragmentMode.getElementsByTag("fieldset")
        // The fields live in the second fieldset; with fewer than two, or on null input, the
        // default ModeClient is returned unchanged.
        if (fieldsets.size > 1) {
            mode.remoteAddress = getElementString(fieldsets[1], "in_remaddr")
            mode.remotePort = getInt(getElementString(fieldsets[1], "in_remport"))
        }
        return mode
    }
}

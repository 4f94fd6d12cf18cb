/*
 * Scrapes the mode settings HTML page with Jsoup into a ConfigModeZ5rWeb, reading the auth field,
 * the mode select, the NTP checkbox, the NTP server and the time zone select, all from the first
 * fieldset; null input or no fieldset returns the default object.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementCheckBox
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.data.utils.parsing.getIdSelect
import ru.lanvidex.data.utils.parsing.getListSelected
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.converter.Device

class MapperModeFromParse: BaseMapper<String?, ConfigModeZ5rWeb, Device?> {

    override fun map(response: String?, device: Device?): ConfigModeZ5rWeb {
        val mode = ConfigModeZ5rWeb()
        if (response == null) return mode
        val fragmentMode = Jsoup.parseBodyFragment(response)
        val fieldsets = fragmentMode.getElementsByTag("fieldset")
        if (fieldsets.size > 0) {
            mode.auth = getElementString(fieldsets[0], "in_auth")
            // Each select is read twice: getIdSelect gives the chosen id and getListSelected the
            // option list, as with mode and listModes.
            val s = getIdSelect(fieldsets[0], "mode")
            mode.mode = s
            mode.listModes = getListSelected(fieldsets[0], "mode")
            mode.useNtp = if (getElementCheckBox(fieldsets[0], "cb_use_ntp")) 1 else 0
            mode.ntpServer = getElementString(fieldsets[0], "in_ntp_server")
            mode.ntpTz = getIdSelect(fieldsets[0], "in_ntp_tz")
            mode.listNtp = getListSelected(fieldsets[0], "in_ntp_tz")
        }
        return mode
    }
}

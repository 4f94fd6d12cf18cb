/*
 * Builds a ConfigModeZ5rWeb from a mode page. Unlike the other mode mappers, it reads the first
 * fieldset: auth text, the mode select, the NTP checkbox, the server and the time zone select. A
 * null response or a page without fieldsets returns the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementCheckBox
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.repository.connection.source.parser.tools.getIdSelect
import ru.lanvidex.data.repository.connection.source.parser.tools.getListSelected
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb

class MapperModeFromParse : BaseMapper<String?, ConfigModeZ5rWeb, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ConfigModeZ5rWeb {
        val web = ConfigModeZ5rWeb()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 0) {
                web.auth = getElementString(body[0], "in_auth")
                // The selected id and the full option list are both read from the same select, so
                // they stay consistent for one page.
                web.mode = getIdSelect(body[0], "mode")
                web.listModes = getListSelected(body[0], "mode")
                // The Boolean checkbox state is stored as 1 or 0.
                web.useNtp = if (getElementCheckBox(body[0], "cb_use_ntp")) 1 else 0
                web.ntpServer = getElementString(body[0], "in_ntp_server")
                web.ntpTz = getIdSelect(body[0], "in_ntp_tz")
                web.listNtp = getListSelected(body[0], "in_ntp_tz")
            }
        }
        return web
    }
}

/*
 * Builds a ModeWebServer from the second fieldset of a mode page: server address, port, polling
 * period, event limit, proxy settings, password and path. A null response, or a page with fewer
 * than two fieldsets, yields the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementCheckBox
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ModeWebServer

class MapperModeWebParse : BaseMapper<String?, ModeWebServer, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ModeWebServer {
        val server = ModeWebServer()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 1) {
                server.server = getElementString(body[1], "in_server")
                // Port, period, max events and proxy port go through getInt, while the other
                // fields stay as strings.
                server.port = getElementString(body[1], "in_port").getInt()
                server.period = getElementString(body[1], "in_period").getInt()
                server.maxev = getElementString(body[1], "in_max_ev").getInt()
                // useProxy takes the checkbox result as it is, without the 1/0 conversion that
                // MapperModeFromParse applies to useNtp.
                server.useProxy = getElementCheckBox(body[1], "cb_proxy")
                server.proxyport = getElementString(body[1], "in_proxyport").getInt()
                // The element id in_proxyadr is matched exactly as the page spells it.
                server.proxyaddr = getElementString(body[1], "in_proxyadr")
                server.password = getElementString(body[1], "in_password")
                server.path = getElementString(body[1], "in_path")
            }
        }
        return server
    }
}

/*
 * Builds a ModeWebServer from an HTML page by reading named inputs of the page's second fieldset
 * through the parsing helpers. A null response, or a page with fewer than two fieldsets, yields
 * the object just as its no-argument constructor leaves it.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.parsing.getElementCheckBox
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.ModeWebServer
import ru.lanvidex.domain.entity.converter.Device

class MapperModeWebParse : BaseMapper<String?, ModeWebServer, Device?> {
    override fun map(response: String?, device: Device?): ModeWebServer {
        val server = ModeWebServer()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            // Index 1 is the second fieldset in document order. The size check keeps fieldset[1]
            // in range, so a page with only one fieldset fills nothing.
            if (fieldset.size > 1) {
                server.server = getElementString(fieldset[1], "in_server")
                server.port = getInt(getElementString(fieldset[1], "in_port"))
                server.period = getInt(getElementString(fieldset[1], "in_period"))
                server.maxev = getInt(getElementString(fieldset[1], "in_max_ev"))
                server.useProxy = getElementCheckBox(fieldset[1], "cb_proxy")
                server.proxyport = getInt(getElementString(fieldset[1], "in_proxyport"))
                server.proxyaddr = getElementString(fieldset[1], "in_proxyadr")
                server.password = getElementString(fieldset[1], "in_password")
                server.path = getElementString(fieldset[1], "in_path")
            }
        }
        return server
    }
}

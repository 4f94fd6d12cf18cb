/*
 * Builds a ModeServer from the second fieldset of a mode page, reading the local port as a number
 * and the allowed IP as text. Fewer than two fieldsets, or a null response, return the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ModeServer

class MapperModeServerParse : BaseMapper<String?, ModeServer, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ModeServer {
        val server = ModeServer()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 1) {
                // The in_locport text goes through getInt before it is stored.
                server.port = getElementString(body[1], "in_locport").getInt()
                server.allowip = getElementString(body[1], "in_allowip")
            }
        }
        return server
    }
}

/*
 * Builds a ModeClient from a mode page by reading the remote address and port inputs of the second
 * fieldset. A null response, or a page with fewer than two fieldsets, leaves the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ModeClient

class MapperModeClientParse : BaseMapper<String?, ModeClient, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ModeClient {
        val client = ModeClient()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 1) {
                client.remoteAddress = getElementString(body[1], "in_remaddr")
                // The port field's text goes through getInt to become a number.
                client.remotePort = getElementString(body[1], "in_remport").getInt()
            }
        }
        return client
    }

}

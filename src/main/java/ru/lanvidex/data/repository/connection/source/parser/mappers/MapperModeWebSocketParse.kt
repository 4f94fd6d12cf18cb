/*
 * Builds a ModeWebSocket from a mode page, taking only the server address from the second
 * fieldset. A null response, or one with fewer than two fieldsets, returns the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.domain.entity.configuration.config.ModeWebSocket

class MapperModeWebSocketParse : BaseMapper<String?, ModeWebSocket, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ModeWebSocket {
        val socket = ModeWebSocket()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("fieldset")
            if (body.size > 1) {
                // The address is stored as the raw string from websocket_remaddr, with no parsing
                // of host or port.
                socket.server = getElementString(body[1], "websocket_remaddr")
            }
        }
        return socket
    }
}

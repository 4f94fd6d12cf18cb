/*
 * Reads the websocket remote address from the second fieldset of an HTML page into a new
 * ModeWebSocket. A null response, or a page with fewer than two fieldsets, returns the default
 * object untouched.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.ModeWebSocket
import ru.lanvidex.domain.entity.converter.Device

class MapperModeWebSocketParse : BaseMapper<String?, ModeWebSocket, Device?> {
    override fun map(response: String?, device: Device?): ModeWebSocket {
        val server = ModeWebSocket()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (fieldset.size > 1) {
                server.server = getElementString(fieldset[1], "websocket_remaddr")
            }
        }
        return server
    }
}

/*
 * Maps an HTML fragment to NetWorkLan wired-network settings taken from the first fieldset. The
 * fields are filled only when that fieldset's legend text is exactly IP. Any other legend, a
 * missing fieldset or a null response leaves the NetWorkLan with its default values. The DHCP flag
 * comes from a checkbox read and the address fields from string reads.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementCheckBox
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.domain.entity.configuration.config.NetWorkLan

class MapperNetworkLanFromParse : BaseMapper<String?, NetWorkLan, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): NetWorkLan {
        val result = NetWorkLan()
        response?.let {
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (table.size > 0) {
                if (table[0].getElementsByTag("legend")[0].text() == "IP") {
                    result.useDhcp = getElementCheckBox(table[0], "cb_lan_dhcp")
                    result.ip = getElementString(table[0], "in_lan_ip")
                    result.gateWay = getElementString(table[0], "in_lan_gate")
                    result.dns = getElementString(table[0], "in_lan_dns")
                    result.mask = getElementString(table[0], "in_lan_mask")
                }
            }
        }
        return result
    }
}

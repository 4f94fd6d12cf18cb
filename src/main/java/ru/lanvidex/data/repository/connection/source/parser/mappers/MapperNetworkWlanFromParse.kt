/*
 * Maps an HTML fragment to NetWorkWLan settings and expects up to two fieldsets: the first holds
 * the Wi-Fi link settings and the second its IP settings. Each fieldset is checked on its own by
 * its legend text. A page with only the Wi-Fi block still fills ssid, encrypt and key, while the
 * IP fields keep their defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementCheckBox
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.domain.entity.configuration.config.NetWorkWLan

class MapperNetworkWlanFromParse : BaseMapper<String?, NetWorkWLan, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): NetWorkWLan {
        val result = NetWorkWLan()
        response?.let {
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (table.size > 0) {
                if (table[0].getElementsByTag("legend")[0].text() == "Wi-Fi") {
                    result.ssid = getElementString(table[0], "wifi_ssid")
                    result.encrypt = getElementString(table[0], "wifi_encr")
                    result.key = getElementString(table[0], "wifi_key")
                }
            }

            // This runs whether or not the first check matched, so a page whose first legend is
            // not Wi-Fi but whose second is IP fills only the DHCP flag and the addresses.
            if (table.size > 1) {
                if (table[1].getElementsByTag("legend")[0].text() == "IP") {
                    result.useDhcp = getElementCheckBox(table[1], "cb_wlan_dhcp")
                    result.ip = getElementString(table[1], "in_wlan_ip")
                    result.gateWay = getElementString(table[1], "in_wlan_gate")
                    result.dns = getElementString(table[1], "in_wlan_dns")
                    result.mask = getElementString(table[1], "in_wlan_mask")
                }
            }
        }
        return result
    }
}

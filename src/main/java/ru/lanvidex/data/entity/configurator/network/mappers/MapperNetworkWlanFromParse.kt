/*
 * Fills a NetWorkWLan from an HTML page whose first fieldset holds the Wi-Fi settings and whose
 * second holds the IP settings. Each fieldset is used only if its first legend text matches
 * exactly, and the two checks are independent.
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementCheckBox
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.NetWorkWLan
import ru.lanvidex.domain.entity.converter.Device

class MapperNetworkWlanFromParse : BaseMapper<String?, NetWorkWLan, Device?> {
    override fun map(response: String?, device: Device?): NetWorkWLan {
        val net = NetWorkWLan()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (fieldset.size > 0 && fieldset[0].getElementsByTag("legend")[0].text() == "Wi-Fi") {
                net.ssid = getElementString(fieldset[0], "wifi_ssid")
                net.encrypt = getElementString(fieldset[0], "wifi_encr")
                net.key = getElementString(fieldset[0], "wifi_key")
            }
            // This runs whether or not the Wi-Fi block matched. A page whose first legend is not
            // "Wi-Fi" can still supply IP settings, leaving ssid, encrypt and key at their
            // defaults.
            if (fieldset.size > 1 && fieldset[1].getElementsByTag("legend")[0].text() == "IP") {
                net.useDhcp = getElementCheckBox(fieldset[1], "cb_wlan_dhcp")
                net.ip = getElementString(fieldset[1], "in_wlan_ip")
                net.gateWay = getElementString(fieldset[1], "in_wlan_gate")
                net.dns = getElementString(fieldset[1], "in_wlan_dns")
                net.mask = getElementString(fieldset[1], "in_wlan_mask")
            }
        }
        return net
    }
}

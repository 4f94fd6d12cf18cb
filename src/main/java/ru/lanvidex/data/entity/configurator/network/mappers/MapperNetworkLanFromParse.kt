/*
 * Fills a NetWorkLan from the first fieldset of an HTML page, reading the DHCP checkbox and the
 * IP, gateway, DNS and mask inputs. It does so only when that fieldset's first legend reads
 * exactly "IP".
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementCheckBox
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.domain.entity.api.config.NetWorkLan
import ru.lanvidex.domain.entity.converter.Device

class MapperNetworkLanFromParse : BaseMapper<String?, NetWorkLan, Device?> {
    override fun map(response: String?, device: Device?): NetWorkLan {
        val net = NetWorkLan()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            // The size test runs first so that fieldset[0] is in range. Any other legend text, or
            // no fieldset at all, returns the default-constructed object.
            if (fieldset.size > 0 && fieldset[0].getElementsByTag("legend")[0].text() == "IP") {
                net.useDhcp = getElementCheckBox(fieldset[0], "cb_lan_dhcp")
                net.ip = getElementString(fieldset[0], "in_lan_ip")
                net.gateWay = getElementString(fieldset[0], "in_lan_gate")
                net.dns = getElementString(fieldset[0], "in_lan_dns")
                net.mask = getElementString(fieldset[0], "in_lan_mask")
            }
        }
        return net
    }
}

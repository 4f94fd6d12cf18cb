/*
 * Follows the same flow as the 3G mapper but is keyed on the 4G inputs. The first fieldset
 * supplies the device select list, its chosen entry and the APN, and no user or password fields
 * are read.
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.data.utils.parsing.getIdSelect
import ru.lanvidex.data.utils.parsing.getListSelected
import ru.lanvidex.domain.entity.api.config.NetWork4G
import ru.lanvidex.domain.entity.converter.Device

class MapperNetwork4GFromParse : BaseMapper<String?, NetWork4G, Device?> {
    override fun map(response: String?, device: Device?): NetWork4G {
        val net = NetWork4G()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            // With no fieldset, the NetWork4G keeps its constructor defaults.
            if (fieldset.size > 0) {
                net.devicesList = getListSelected(fieldset[0], "sel_4g_dev")
                net.selectedOption = getIdSelect(fieldset[0], "sel_4g_dev")
                net.apn = getElementString(fieldset[0], "in_4g_apn")
            }
        }
        return net
    }
}

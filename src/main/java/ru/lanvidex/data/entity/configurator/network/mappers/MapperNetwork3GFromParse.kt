/*
 * Builds a NetWork3G from an HTML page using only its first fieldset. It reads the device select
 * list, its chosen entry, and the APN, user and password fields. A null response or a page with no
 * fieldset returns the default-constructed object.
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getElementString
import ru.lanvidex.data.utils.parsing.getIdSelect
import ru.lanvidex.data.utils.parsing.getListSelected
import ru.lanvidex.domain.entity.api.config.NetWork3G
import ru.lanvidex.domain.entity.converter.Device

class MapperNetwork3GFromParse : BaseMapper<String?, NetWork3G, Device?> {
    override fun map(response: String?, device: Device?): NetWork3G {
        val net = NetWork3G()
        if (response != null) {
            val fieldset = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (fieldset.size > 0) {
                // Both the option list and the selected id are read with the same select key, so
                // they describe one control.
                net.devicesList = getListSelected(fieldset[0], "sel_3g_dev")
                net.selectedOption = getIdSelect(fieldset[0], "sel_3g_dev")
                net.apn = getElementString(fieldset[0], "in_3g_apn")
                net.user = getElementString(fieldset[0], "in_3g_user")
                net.pass = getElementString(fieldset[0], "in_3g_pass")
            }
        }
        return net
    }
}

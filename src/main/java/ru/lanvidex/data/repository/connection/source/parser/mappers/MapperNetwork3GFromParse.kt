/*
 * Turns an HTML page fragment into a NetWork3G settings object by reading form values from the
 * first fieldset on the page. If the response is null or the page has no fieldset, the NetWork3G
 * is returned as its constructor made it. Otherwise the device list, selected option, APN, user
 * and password come from helper reads keyed by the names shown.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.repository.connection.source.parser.tools.getIdSelect
import ru.lanvidex.data.repository.connection.source.parser.tools.getListSelected
import ru.lanvidex.domain.entity.configuration.config.NetWork3G

class MapperNetwork3GFromParse : BaseMapper<String?, NetWork3G, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): NetWork3G {
        val result = NetWork3G()
        response?.let {
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (table.size > 0) {
                result.devicesList = getListSelected(table[0], "sel_3g_dev")
                result.selectedOption = getIdSelect(table[0], "sel_3g_dev")
                result.apn = getElementString(table[0], "in_3g_apn")
                result.user = getElementString(table[0], "in_3g_user")
                result.pass = getElementString(table[0], "in_3g_pass")
            }
        }
        return result
    }
}

/*
 * Builds a NetWork4G from an HTML fragment the same way the 3G mapper does, but with 4G keys and
 * no user or password fields. Only the first fieldset is read, and without a response or a
 * fieldset the new NetWork4G is returned unchanged.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getElementString
import ru.lanvidex.data.repository.connection.source.parser.tools.getIdSelect
import ru.lanvidex.data.repository.connection.source.parser.tools.getListSelected
import ru.lanvidex.domain.entity.configuration.config.NetWork4G

class MapperNetwork4GFromParse : BaseMapper<String?, NetWork4G, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): NetWork4G {
        val result = NetWork4G()
        response?.let {
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (table.size > 0) {
                // The list and the selected option are both read from the same sel_4g_dev key.
                result.devicesList = getListSelected(table[0], "sel_4g_dev")
                result.selectedOption = getIdSelect(table[0], "sel_4g_dev")
                result.apn = getElementString(table[0], "in_4g_apn")
            }
        }
        return result
    }
}

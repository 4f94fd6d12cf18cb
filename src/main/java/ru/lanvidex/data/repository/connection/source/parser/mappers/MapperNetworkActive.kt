/*
 * Reads the legend text of the first fieldset in an HTML fragment, or returns an empty string when
 * the response is null or has no fieldset.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice

class MapperNetworkActive : BaseMapper<String?, String, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): String {
        response?.let {
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (table.size > 0) {
                // Assumes the first fieldset holds at least one legend element.
                return table[0].getElementsByTag("legend")[0].text()
            }
        }
        return ""
    }
}

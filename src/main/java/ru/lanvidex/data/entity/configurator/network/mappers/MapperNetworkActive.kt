/*
 * Returns the text of the first legend inside the page's first fieldset. A null response or a page
 * without fieldsets gives an empty string.
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.domain.entity.converter.Device

class MapperNetworkActive : BaseMapper<String?, String, Device?> {
    override fun map(response: String?, device: Device?): String {
        if (response != null) {
            val fieldsetActive = Jsoup.parseBodyFragment(response).getElementsByTag("fieldset")
            if (fieldsetActive.size > 0) {
                return fieldsetActive[0].getElementsByTag("legend")[0].text().toString()
            }
        }
        return ""
    }
}

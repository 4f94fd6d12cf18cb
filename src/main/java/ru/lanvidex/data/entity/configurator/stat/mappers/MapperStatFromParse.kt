/*
 * Builds a ConfigStat from an HTML status page by taking the rows of the first table in the body
 * fragment and passing the cells of four fixed rows to getNextTd; the device argument is ignored.
 */
package ru.lanvidex.data.entity.configurator.stat.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.parsing.getNextTd
import ru.lanvidex.domain.entity.api.config.ConfigStat
import ru.lanvidex.domain.entity.converter.Device

class MapperStatFromParse : BaseMapper<String?, ConfigStat, Device?> {

    override fun map(response: String?, device: Device?): ConfigStat {
        val data = ConfigStat()
        response?.let {
            // A null response or a page with no table yields an empty ConfigStat.
            val doc = Jsoup.parseBodyFragment(response)
            val tableInfo = doc.getElementsByTag("table").firstOrNull()?.getElementsByTag("tr").orEmpty()
            for (i in tableInfo.indices) {
                val td = tableInfo[i].getElementsByTag("td")
                // Rows are matched by zero-based position, so 1 is the second row and 10 the
                // eleventh; a shorter table leaves the later fields as ConfigStat() created them.
                when (i) {
                    1 -> data.controllerTime = getNextTd(td)
                    3 -> data.mode = getNextTd(td)
                    9 -> data.versionController = getNextTd(td)
                    10 -> data.versionWifi = getNextTd(td)

                }
            }
        }
        return data
    }

}

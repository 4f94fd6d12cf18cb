/*
 * Pulls controller status values from the first HTML table in a page into a ConfigurationState.
 * Rows are counted in order from zero, and four fixed positions decide which field each row feeds.
 * getNextTd picks the value from that row's cells.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getNextTd
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState

class MapperStatFromParse : BaseMapper<String?, ConfigurationState, LanviDexDevice?> {
    override fun map(response: String?, device: LanviDexDevice?): ConfigurationState {
        val result = ConfigurationState()
        response?.let {
            // A non-null page without any table yields the default state, as does a null
            // response.
            val table = Jsoup.parseBodyFragment(response).getElementsByTag("table")
            var counterRow = 0
            // getElementsByTag collects every descendant tr, so the rows of any table nested
            // inside the first one are counted too.
            for (tableRow in table.firstOrNull()?.getElementsByTag("tr").orEmpty()) {
                val tableData = tableRow.getElementsByTag("td")
                // The post-increment matches on the row's zero-based index: the second row (index
                // 1) sets controllerTime, the fourth (3) sets mode, and the tenth (9) and eleventh
                // (10) set the two versions.
                when (counterRow++) {
                    1 -> {
                        result.controllerTime = getNextTd(tableData)
                    }
                    3 -> {
                        result.mode = getNextTd(tableData)
                    }
                    9 -> {
                        result.versionController = getNextTd(tableData)
                    }
                    10 -> {
                        result.versionWifi = getNextTd(tableData)
                    }
                }
            }
        }
        return result
    }
}

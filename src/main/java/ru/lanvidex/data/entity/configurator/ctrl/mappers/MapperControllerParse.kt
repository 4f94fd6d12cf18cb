/*
 * Scrapes the controller settings HTML page with Jsoup into a ConfigController, reading only the
 * first table. The lock mode comes from a LOCK_MODE select when it yields options, otherwise from
 * the text of the second row; then one pass over the table's inputs fills the reader, switch and
 * timer fields. Null input or a page without tables returns the default config.
 */
package ru.lanvidex.data.entity.configurator.ctrl.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.parsing.getIdSelect
import ru.lanvidex.data.utils.parsing.getListSelected
import ru.lanvidex.data.utils.parsing.getPositionByStringLock
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.converter.Device

class MapperControllerParse: BaseMapper<String?, ConfigController, Device?> {

    override fun map(response: String?, device: Device?): ConfigController {
        val conf = ConfigController()
        if (response == null) return conf
        val fragment = Jsoup.parseBodyFragment(response)
        val table = fragment.getElementsByTag("table")
        // A page without any table gives the empty default config.
        if (table.isEmpty()) return conf
        conf.listLock = getListSelected(table[0], "LOCK_MODE")
        if (conf.listLock.isEmpty()){
            // No lock mode selector: derive the mode from the text of the second row
            val el = table[0].getElementsByTag("tr")
            if (el.size > 1 && el[1].children().size > 1) {
                // The looked-up position is offset by 17, e.g. position 2 gives config 19, and
                // lock takes the same value.
                conf.config = getPositionByStringLock(el[1].child(1).text())+17
                conf.lock = conf.config
            }
        }else {
            conf.config = 255
            conf.lock = getIdSelect(table[0], "LOCK_MODE")
        }
        val inputs = table[0].getElementsByTag("input")
        for (i in inputs) {
            // Any checked radio sets reader from its value; if several are checked, the last one
            // in document order wins. The checkbox ids below map checked to 1 and unchecked to 0.
            if (i.attr("type") == "radio" && i.hasAttr("checked")) conf.reader = getInt(i.attribute("value")?.value)
            when(i.attr("id")){
                "FIRE" -> conf.fire = if (i.hasAttr("checked")) 1 else 0
                "SOUND" -> conf.sound = if (i.hasAttr("checked")) 1 else 0
                "EXT" -> conf.useHttpApi = if (i.hasAttr("checked")) 1 else 0
                "API_KEY" -> conf.httpApiPassword = i.attribute("value")?.value
                "T1" -> conf.t1 = getInt(i.attribute("value")?.value)
                "T2" -> conf.t2 = getInt(i.attribute("value")?.value)
                "T3" -> conf.t3 = getInt(i.attribute("value")?.value)
            }
        }
        return conf
    }
}

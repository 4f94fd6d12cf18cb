/*
 * Turns the controller settings page HTML into a ConfigController, reading only the first table.
 * The lock mode comes from the LOCK_MODE select when it has options; otherwise it is taken from
 * the text of the second row. Every input in that table then fills the reader, the flags, the
 * timers and the API key. A null response, or one without a table, returns the defaults.
 */
package ru.lanvidex.data.repository.connection.source.parser.mappers

import org.jsoup.Jsoup
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.parser.tools.getIdSelect
import ru.lanvidex.data.repository.connection.source.parser.tools.getListSelected
import ru.lanvidex.data.repository.connection.source.parser.tools.getPositionByStringLock
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.translateList
import ru.lanvidex.domain.entity.configuration.config.ConfigController

class MapperControllerParse : BaseMapper<String?, ConfigController, LanviDexDevice?> {

    override fun map(response: String?, device: LanviDexDevice?): ConfigController {
        val controller = ConfigController()
        response?.let { act ->
            val body = Jsoup.parseBodyFragment(act).getElementsByTag("table")
            // A page without any table yields the default ConfigController.
            if (body.isEmpty()) return@let
            // The options of the LOCK_MODE select, after translateList; an empty result sends
            // parsing to the text-based branch below.
            controller.listLock = translateList(getListSelected(body[0], "LOCK_MODE"))
            // No lock mode select: the mode is read from the table text
            if (controller.listLock.isEmpty()) {
                val legacy = body[0].getElementsByTag("tr")
                // The page needs at least two rows, and the second row needs at least two cells;
                // otherwise config and lock keep their defaults.
                if (legacy.size > 1 && legacy[1].children().size > 1) {
                    val act = legacy[1].child(1).text()
                    // Only the text after the first colon, trimmed, is matched; for example,
                    // "Mode: Free" matches "Free".
                    val mode = getPositionByStringLock(act.substringAfter(":").trim())
                    // The position is offset by 17, so a position of 2 gives config and lock 19;
                    // config and lock always match in this branch.
                    controller.config = mode + 17
                    controller.lock = controller.config
                }
            } else {
                // With the select present, config is fixed at 255 and lock holds the selected
                // option's id.
                controller.config = 255
                controller.lock = getIdSelect(body[0], "LOCK_MODE")
            }

            for (a in body[0].getElementsByTag("input")) {
                // Any checked radio sets the reader, so if several are checked, the last one in
                // document order wins.
                if (a.attr("type") == "radio" && a.hasAttr("checked")) {
                    val r = a.attribute("value")
                    val reader = r?.value.getInt()
                    controller.reader = reader
                }
                // Checkbox ids become 1 or 0 depending on the checked attribute. T1 to T3 go
                // through getInt, while API_KEY is kept as raw text.
                when (a.attr("id")) {
                    "FIRE" -> controller.fire = if (a.hasAttr("checked")) 1 else 0
                    "SOUND" -> controller.sound = if (a.hasAttr("checked")) 1 else 0
                    "EXT" -> controller.useHttpApi = if (a.hasAttr("checked")) 1 else 0
                    "T2" -> controller.t2 = a.attribute("value")?.value.getInt()
                    "T1" -> controller.t1 = a.attribute("value")?.value.getInt()
                    "API_KEY" -> controller.httpApiPassword = a.attribute("value")?.value
                    "T3" -> controller.t3 = a.attribute("value")?.value.getInt()
                }
            }
        }
        return controller
    }
}

/*
 * Fills a lazy list with one CustomZones row per ZoneDto. Each row gets its zone, its list index
 * as numberZones, the shared sendCommand callback and the controller, and isModeZone is always
 * false here.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

internal class ZonesScreenItems(private val list:List<ZoneDto>,
                       private val sendCommand: (ByteCommand) -> Unit,
                       private val controllerDto: ControllerDto?): (LazyListScope)->Unit{
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        // The row reads list[index] rather than the supplied element, which gives the same zone.
        // An empty list produces no rows.
        itemsIndexed(list) { index, _ ->
            CustomZones(
                zoneDto = list[index],
                numberZones = index,
                sendCommand = sendCommand,
                dto = controllerDto,
                isModeZone = false
            )
        }
    }
}

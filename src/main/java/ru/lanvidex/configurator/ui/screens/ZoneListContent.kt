/*
 * Emits one lazy-list item for each zone in the mode's list. Each item is drawn by CustomZones
 * with the zone, its index as the zone number, the shared command callback and the controller DTO.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode

private class ZoneListContent(private val modeZone: PackageZonesMode, private val sendCommand: (ByteCommand) -> Unit, private val controllerDto: ControllerDto, private val dirty: Int) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = modeZone.list
        // With key set to null, items are keyed by position, so an item's remembered state follows
        // its index rather than a particular zone when the list changes.
        scope.items(
            count = list.size,
            key = null,
            // Items share no content type.
            contentType = { list[it]; null },
            itemContent = { index ->

                val item = list[index]
                CustomZones(
                    zoneDto = item,
                    numberZones = index,
                    sendCommand = sendCommand,
                    dto = controllerDto
                )
            }
        )
    }
}

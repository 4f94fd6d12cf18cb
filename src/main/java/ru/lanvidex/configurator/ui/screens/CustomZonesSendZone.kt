/*
 * Save handler for an edited zone. When a controller is known, it closes the edit dialog and then
 * builds a WRITE_ZONE ByteCommand carrying the zone, the controller and an offset zone number.
 * That command is passed to the injected sendCommand callback.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

internal class CustomZonesSendZone(private val controllerDto: ControllerDto?,
                                  private val editZonesDialog:MutableState<Boolean>,
                                    private val numberZones:Int,
                                  private val sendCommand:(ByteCommand)->Unit): (ZoneDto)->Unit{
    override fun invoke(zone:ZoneDto) {
        // With a null controller the call does nothing, and the dialog stays open.
        if (controllerDto!= null) {
            editZonesDialog.value = false
            // The number passed is numberZones plus 2, so zone index 0 is sent as 2 and index 3 as
            // 5.
            sendCommand(
                ByteCommand(
                    TypeCommand.WRITE_ZONE,
                        numberZones + 2,
                    controllerDto = controllerDto,
                    config = zone as BaseConfiguration
                )
            )
        }
    }
}

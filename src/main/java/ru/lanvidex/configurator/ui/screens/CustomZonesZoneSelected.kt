/*
 * Handles the choice of a zone. When a controller is known, it closes editZonesDialog and sends
 * one write command that carries the selected zone.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

internal class CustomZonesZoneSelected(
    private val controllerDto: ControllerDto?,
    private val editZonesDialog: MutableState<Boolean>,
    private val numberZones: Int,
    private val sendCommand: (ByteCommand) -> Unit
) : (ZoneDto) -> Unit {
    override fun invoke(selectedZone: ZoneDto) {
        // A null controllerDto does nothing, so the dialog stays open and no command is sent.
        controllerDto?.let {
            editZonesDialog.value = false
            // The dialog is closed before sending, and numberZones becomes the command's entry
            // while selectedZone becomes its config.
            sendCommand(
                ByteCommand(
                    typeCommand = TypeCommand.WRITE_MODE_ZONE,
                    entry = numberZones,
                    controllerDto = controllerDto,
                    config = selectedZone
                )
            )
        }
    }
}

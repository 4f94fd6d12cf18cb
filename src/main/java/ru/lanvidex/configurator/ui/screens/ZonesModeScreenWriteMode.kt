/*
 * Builds a controller-mode write command from the current mode state and sends it, doing nothing
 * when no controller is set.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode

/**
 * Writes the selected controller mode, sending the mode position as the command's entry.
 */
private class ZonesModeScreenWriteMode(
    private val controllerDto: ControllerDto?,
    private val sendCommand: (ByteCommand) -> Unit,
    private val mode: MutableState<PackageZonesMode>
) : () -> Unit {
    /**
     * mode.value is read at call time, so the latest selection stored in mode is the one sent.
     */
    override fun invoke() {
        // A null controllerDto skips the send entirely, with no error or feedback.
        controllerDto?.let {
            sendCommand(
                ByteCommand(
                    typeCommand = TypeCommand.WRITE_CONTROLLER_MODE,
                    entry = mode.value.modePosition,
                    controllerDto = controllerDto
                )
            )
        }
    }
}

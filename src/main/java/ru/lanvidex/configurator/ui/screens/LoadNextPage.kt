/*
 * Callable handed to event rows that requests the page after `pageEvents` and clears the shared
 * `increment` flag; without a controller it does nothing.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

internal class LoadNextPage(
    private val controllerDto: ControllerDto?,
    private val sendCommand: (ByteCommand) -> Unit,
    private val pageEvents: Int,
    private val increment: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        controllerDto?.let {
            // Example: pageEvents 2 sends READ_EVENTS for page 3.
            sendCommand(ByteCommand(TypeCommand.READ_EVENTS, pageEvents + 1, controllerDto = it))
            increment.value = false
        }
    }
}

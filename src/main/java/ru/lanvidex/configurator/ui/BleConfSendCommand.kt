/*
 * Wraps each byte command it receives in a SendCommand intent and passes it to the view model,
 * serving as a function-typed callback.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel
import ru.lanvidex.domain.entity.command.ByteCommand

internal class BleConfSendCommand(private val viewModel: BLEConfViewModel) :
    (ByteCommand) -> Unit {
    override fun invoke(comm: ByteCommand) = viewModel.processIntents(
        BLEConfIntent.SendCommand(
            comm
        )
    )
}

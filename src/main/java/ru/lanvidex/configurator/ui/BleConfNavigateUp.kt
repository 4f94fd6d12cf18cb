/*
 * Sends the same NavigateUp intent to the view model on every call; the call takes no arguments.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel

internal class BleConfNavigateUp(private val viewModel: BLEConfViewModel) : () -> Unit {
    override fun invoke() = viewModel.processIntents(
        BLEConfIntent.NavigateUp
    )
}

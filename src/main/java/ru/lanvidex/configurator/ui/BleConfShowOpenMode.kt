/*
 * Turns each call with an open mode into a ShowOpenMode intent for the view model, so the object
 * fits any parameter of that function type.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel

internal class BleConfShowOpenMode(private val viewModel: BLEConfViewModel) : (ItemOpenMode) -> Unit {
    override fun invoke(mode: ItemOpenMode) = viewModel.processIntents(
        BLEConfIntent.ShowOpenMode(mode = mode)
    )
}

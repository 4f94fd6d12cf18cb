/*
 * Turns each call with an open mode into a ClearInformation intent for the view model, so the
 * object can be passed wherever a plain function is expected.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel

internal class BleConfClearInformation(private val viewModel: BLEConfViewModel) : (ItemOpenMode) -> Unit {
    override fun invoke(mode: ItemOpenMode) = viewModel.processIntents(
        BLEConfIntent.ClearInformation(mode)
    )
}

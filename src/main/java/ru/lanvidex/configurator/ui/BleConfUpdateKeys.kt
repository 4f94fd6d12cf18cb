/*
 * Forwards a Boolean key state to the view model as an UpdateKeys intent, passing the given value
 * through unchanged.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel

internal class BleConfUpdateKeys(private val viewModel: BLEConfViewModel) :
    (Boolean) -> Unit {
    override fun invoke(stateKeys: Boolean) = viewModel.processIntents(
        BLEConfIntent.UpdateKeys(
            stateKeys
        )
    )
}

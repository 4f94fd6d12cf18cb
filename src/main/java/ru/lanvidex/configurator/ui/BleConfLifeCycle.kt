/*
 * Forwards each lifecycle event it is called with to the view model as a LifeCycle intent, so the
 * object can stand in for a function.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel

internal class BleConfLifeCycle(private val viewModel: BLEConfViewModel) : (LocalLifeCycle) -> Unit {
    override fun invoke(event: LocalLifeCycle) = viewModel.processIntents(
        BLEConfIntent.LifeCycle(event)
    )
}

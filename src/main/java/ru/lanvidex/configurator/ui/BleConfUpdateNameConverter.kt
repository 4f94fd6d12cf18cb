/*
 * Wraps each device it is called with in an UpdateNameConverter intent for the view model, acting
 * as a function that takes a device.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class BleConfUpdateNameConverter(private val viewModel: BLEConfViewModel) : (Device) -> Unit {
    override fun invoke(conv: Device) = viewModel.processIntents(
        BLEConfIntent.UpdateNameConverter(device = conv)
    )
}

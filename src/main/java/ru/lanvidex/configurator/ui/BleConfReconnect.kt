/*
 * Sends a Reconnect intent carrying the device fixed at construction, which may be null, so every
 * call targets that same device.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class BleConfReconnect(private val viewModel: BLEConfViewModel, private val device: Device?) :
    () -> Unit {
    override fun invoke() = viewModel.processIntents(
        BLEConfIntent.Reconnect(device = device)
    )
}

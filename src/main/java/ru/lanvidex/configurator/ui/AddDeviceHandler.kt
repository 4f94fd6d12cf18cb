/*
 * Wraps a NetScanViewModel as a Device callback, so each call sends an AddDevice intent carrying
 * that Device to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class AddDeviceHandler(private val viewModel: NetScanViewModel) : Function1<Device, Unit> {
    override fun invoke(device: Device) {
        viewModel.processIntents(NetScanIntent.AddDevice(device))
    }
}

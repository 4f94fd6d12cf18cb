/*
 * Device callback that sends only the device's id, not the whole Device, to the view model as a
 * CheckSavedAuthorization intent.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class CheckSavedAuthHandler(private val viewModel: NetScanViewModel) : Function1<Device, Unit> {
    override fun invoke(it: Device) {
        viewModel.processIntents(NetScanIntent.CheckSavedAuthorization(it.id))
    }
}

/*
 * Callback that takes a list of Device values and sends the whole list unchanged to the view model
 * inside a Refresh intent.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class RefreshDevicesHandler(private val viewModel: NetScanViewModel) : Function1<List<Device>, Unit> {
    override fun invoke(it: List<Device>) {
        viewModel.processIntents(NetScanIntent.Refresh(it))
    }
}

/*
 * Adapts a NetScanViewModel into a Device callback, forwarding each given Device inside an
 * Authorization intent to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class AuthorizationHandler(private val viewModel: NetScanViewModel) : Function1<Device, Unit> {
    override fun invoke(it: Device) {
        viewModel.processIntents(NetScanIntent.Authorization(it))
    }
}

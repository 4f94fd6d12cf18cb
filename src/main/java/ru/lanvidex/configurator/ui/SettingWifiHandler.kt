/*
 * WiFiCharacteristic callback that sends the given Wi-Fi settings to the view model as a
 * SettingWifi intent each time it is invoked.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.domain.entity.WiFiCharacteristic

internal class SettingWifiHandler(private val viewModel: NetScanViewModel) : Function1<WiFiCharacteristic, Unit> {
    override fun invoke(wifi: WiFiCharacteristic) {
        viewModel.processIntents(NetScanIntent.SettingWifi(wifi))
    }
}

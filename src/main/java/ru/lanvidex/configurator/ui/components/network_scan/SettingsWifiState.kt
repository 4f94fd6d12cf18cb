/*
 * Shows loading with a Wi-Fi controller update message, sets progressEsp and stores the
 * characteristic; SettingsWifiResetState later clears both progress flags.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.WiFiCharacteristic

internal class SettingsWifiState(
    private val characteristic: WiFiCharacteristic
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = true,
            progressInfo = "Обновление Wifi контроллеров",
            progressEsp = true,
            wiFiCharacteristic = characteristic
        )
    }
}

/*
 * Turns the SSID and optional password entered by the user into an install-Wi-Fi-settings scan
 * command for the scan view model.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.command.ScanCommand

class InstallWifiSettingsAction(
    private val viewModel: ScanViewModel
) : (String, String?) -> Unit {

    override fun invoke(ssid: String, password: String?) {
        // A null password is replaced with an empty string, so WiFiCharacteristic always receives
        // a non-null password.
        viewModel.processIntents(
            ScanIntent.SendScanCommand(
                ScanCommand.InstallWifiSettings(
                    WiFiCharacteristic(
                        ssid,
                        password ?: ""
                    )
                )
            )
        )
    }

}

/*
 * Opens the Wi-Fi dialog by setting its shared Compose flag to true.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.runtime.MutableState

class ShowWifiDialog(
    private val showDialogWifi: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showDialogWifi.value = true
    }

}

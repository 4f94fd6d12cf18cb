/*
 * Closes the Wi-Fi dialog by setting its shared Compose flag to false.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.runtime.MutableState

class HideWifiDialog(
    private val showDialogWifi: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showDialogWifi.value = false
    }

}

/*
 * Closes the scan-by-network dialog by setting its shared Compose flag to false.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.runtime.MutableState

class HideScanByNetworkDialog(
    private val showScanByNetwork: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showScanByNetwork.value = false
    }

}

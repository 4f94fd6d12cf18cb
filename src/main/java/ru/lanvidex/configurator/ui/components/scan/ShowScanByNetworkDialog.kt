/*
 * Opens the scan-by-network dialog by setting its shared Compose flag to true.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.runtime.MutableState

class ShowScanByNetworkDialog(
    private val showScanByNetwork: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showScanByNetwork.value = true
    }

}

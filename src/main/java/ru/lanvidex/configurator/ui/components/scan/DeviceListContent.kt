/*
 * Fills a lazy list with one DeviceItem row per scanned device, using the state captured at
 * construction.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class DeviceListContent(
    private val state: ScanViewState,
    private val viewModel: ScanViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        val scannedDevices = state.scannedDevices
        // A null device list gives no rows; each row's first callback sends an authorization
        // intent and its second deletes by id.
        lazyColumn.items(scannedDevices.orEmpty()) { device ->
            DeviceItem(
                device,
                { viewModel.processIntents(ScanIntent.Authorization(it)) },
                { viewModel.processIntents(ScanIntent.DeleteDevice(it.id)) }
            )
        }
    }

}

/*
 * Sends the scan view model the intent to stop an ongoing scan.
 */
package ru.lanvidex.configurator.ui.components.scan

class StopScanningAction(
    private val viewModel: ScanViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.processIntents(ScanIntent.StopScanning)
    }

}

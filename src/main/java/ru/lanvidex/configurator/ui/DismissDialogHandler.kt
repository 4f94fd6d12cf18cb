/*
 * No-argument callback that sends the DismissDialog intent to the view model each time it is
 * invoked.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel

internal class DismissDialogHandler(private val viewModel: NetScanViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.processIntents(NetScanIntent.DismissDialog)
    }
}

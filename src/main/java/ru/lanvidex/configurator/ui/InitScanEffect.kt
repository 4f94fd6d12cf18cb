/*
 * Suspending function that sends the InitScan intent to the given view model once per call.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel

suspend fun initScanEffect(viewModel: NetScanViewModel) {
    viewModel.processIntents(NetScanIntent.InitScan)
}

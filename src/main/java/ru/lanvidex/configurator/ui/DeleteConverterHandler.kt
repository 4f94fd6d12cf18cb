/*
 * Long callback that hands the given converter id to the view model as a DeleteConverter intent
 * through processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel

internal class DeleteConverterHandler(private val viewModel: NetScanViewModel) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        viewModel.processIntents(NetScanIntent.DeleteConverter(id))
    }
}

/*
 * For each emitted address, keeps pinging it through a DeviceCountCollector until a known device
 * is added or 15 replies are counted; a null address is skipped.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class EspIpCollector(
    private val viewModel: NetScanViewModel
)  : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A new flag and counter are created for each address and shared by reference with the
        // inner collector, which updates them.
        val notFound = Ref.BooleanRef()
        notFound.element = true
        val counter = Ref.IntRef()
        value?.let {
            // Ping the address until a known device answers or 15 responses have been received
            while (notFound.element) {
                if (counter.element >= 15) {
                    // Ends only this emit call, so later addresses are still handled.
                    return
                }
                delay(200)
                viewModel.pingIpByUdpUseCase.execute(it).collect(
                    DeviceCountCollector(
                        notFound = notFound,
                        viewModel = viewModel,
                        counter = counter,
                    )
                )
            }
        }
    }
}

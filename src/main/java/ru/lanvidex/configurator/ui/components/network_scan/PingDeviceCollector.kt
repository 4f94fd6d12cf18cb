/*
 * Feeds each Device the flow emits to the view model as a PingedDeviceState reducer, one state
 * update per emission.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import kotlinx.coroutines.flow.FlowCollector

import ru.lanvidex.domain.entity.converter.Device

internal class PingDeviceCollector(private val model: NetScanViewModel) : FlowCollector<Device> {
    override suspend fun emit(value: Device) {
        model.setState(PingedDeviceState(value))
    }
}

/*
 * Counts each ping reply; a reply whose model is not "Unknown" clears the shared not-found flag
 * and is added through the add-device use case.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

import ru.lanvidex.domain.entity.converter.Device

class DeviceCountCollector(
    private val notFound: Ref.BooleanRef,
    private val viewModel: NetScanViewModel,
    private val counter: Ref.IntRef
) : FlowCollector<Device> {
    override suspend fun emit(value: Device) {
        if (value.model != "Unknown") {
            notFound.element = false
            viewModel.addDeviceUseCase.execute(value)
        }
        // Counted for known and unknown replies alike, so the caller's limit of 15 also applies to
        // unknown models.
        counter.element++
    }
}

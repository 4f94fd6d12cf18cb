/*
 * Collects ping replies into a set owned by the caller, skipping replies whose model is "Unknown";
 * the caller reads the set afterwards.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import kotlinx.coroutines.flow.FlowCollector

import ru.lanvidex.domain.entity.converter.Device

class AvailableDeviceCollector(
    private val availableDevice: HashSet<Device>
) : FlowCollector<Device> {
    override suspend fun emit(value: Device) {
        if (value.model != "Unknown") {
            availableDevice.add(value)
        }
    }
}

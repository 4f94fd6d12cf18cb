/*
 * Holds two flow collectors for device results: PingCollector passes every device to a callback,
 * while PingResultCollector keeps only devices whose model isn't "Unknown" in a set the caller
 * owns, where equal devices are stored once.
 */
package ru.lanvidex.data.repository.scanning.source.network

import java.util.HashSet
import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

class PingCollector(private val updateDevice: (DeviceIpDto) -> Unit) :
    FlowCollector<DeviceIpDto> {
    override suspend fun emit(value: DeviceIpDto) {
        updateDevice(value)
    }
}

internal class PingResultCollector(
    private val availableDevice: HashSet<DeviceIpDto>
) : FlowCollector<DeviceIpDto> {

    override suspend fun emit(value: DeviceIpDto) {
        if (value.model != "Unknown") {
            availableDevice.add(value)
        }
    }
}

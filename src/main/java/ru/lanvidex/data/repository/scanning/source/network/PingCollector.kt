package ru.lanvidex.data.repository.scanning.source.network

import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

/**
 * Forwards each pinged device to the supplied callback, one call per emitted value.
 */
class PingCollector(private val updateDevice: (DeviceIpDto) -> Unit) :
    FlowCollector<DeviceIpDto> {
    override suspend fun emit(value: DeviceIpDto) {
        updateDevice(value)
    }
}

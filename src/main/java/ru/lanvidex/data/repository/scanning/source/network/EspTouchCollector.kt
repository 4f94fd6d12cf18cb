/*
 * Counts every device the flow emits and passes only those with a model other than "Unknown" to
 * NetworkScanning, clearing the notFound flag it shares with the caller.
 */
package ru.lanvidex.data.repository.scanning.source.network

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

class EspTouchCollector(
    private val notFound: Ref.BooleanRef,
    private val scanning: NetworkScanning,
    private val counter: Ref.IntRef,
) : FlowCollector<DeviceIpDto> {
    override suspend fun emit(value: DeviceIpDto) {
        if (value.model != "Unknown") {
            notFound.element = false
            scanning.addDevice(value)
        }
        counter.element++
    }
}

/*
 * Reducer that replaces only the device field with the payload of the wrapped event, cast to
 * Device; flags and progress stay unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

internal class DeviceUpdatedState(
    private val event: EventWrapper<Device>
) : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            device = event.data as Device
        )
    }
}

/*
 * Copies the view state, swapping in the event's device and keeping the other fields.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

internal class DeviceNameState(private val event: EventWrapper<Device>) : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        // Throws when the event's data is null.
        return curState.copy(device = event.data!!)
    }
}

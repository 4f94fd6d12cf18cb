/*
 * Copies the view state with its device set to the given one, so a null device clears it.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.converter.Device

internal class DeviceState(private val device: Device?) : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(device = device)
    }
}

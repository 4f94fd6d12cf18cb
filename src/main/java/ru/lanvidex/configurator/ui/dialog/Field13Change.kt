/*
 * Replaces the draft state with a copy carrying the new gate, so readers of the state see the
 * change.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal class Field13Change(
    private val addDevice: MutableState<DeviceIpDto>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        addDevice.value = addDevice.value.copy(gate = it)
    }
}

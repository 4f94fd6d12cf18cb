/*
 * Text-change callback that stores a copy of the draft with the new mac; the other fields keep
 * their values.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal class Field11Change(
    private val addDevice: MutableState<DeviceIpDto>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        addDevice.value = addDevice.value.copy(mac = it)
    }
}

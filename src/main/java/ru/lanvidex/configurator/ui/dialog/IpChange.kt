/*
 * Writes the typed ip into the draft by assigning a copy; PingAction later sends this value.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal class IpChange(
    private val addDevice: MutableState<DeviceIpDto>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        addDevice.value = addDevice.value.copy(ip = it)
    }
}

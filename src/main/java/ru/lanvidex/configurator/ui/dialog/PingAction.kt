/*
 * Sends the draft's ip to the probe callback, reading it at click time rather than at
 * construction.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal class PingAction(
    private val pingUdpDevice: (String) -> Unit,
    private val addDevice: MutableState<DeviceIpDto>,
) : () -> Unit {
    override fun invoke() {
        pingUdpDevice(addDevice.value.ip)
    }
}

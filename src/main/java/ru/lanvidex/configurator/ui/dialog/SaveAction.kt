/*
 * Passes the current draft to onSaveClick, then sets the shared flag to false. Saving comes first,
 * so the callback receives the draft before the dialog closes.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal class SaveAction(
    private val onSaveClick: (DeviceIpDto) -> Unit,
    private val addDevice: MutableState<DeviceIpDto>,
    private val onDismiss: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSaveClick(addDevice.value)
        onDismiss.value = false
    }
}

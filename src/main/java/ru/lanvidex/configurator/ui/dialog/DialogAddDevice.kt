/*
 * Shows a dialog card for entering a device's network fields, kept in one remembered DeviceIpDto
 * draft. The content edits this draft and passes it to the ping and save callbacks. Closing the
 * dialog is done by writing false into the caller's onDismiss flag.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog

import ru.lanvidex.configurator.R
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

@Composable
fun DialogAddDevice(
    onSaveClick: (DeviceIpDto) -> Unit,
    onDismiss: MutableState<Boolean>,
    pingUdpDevice: (String) -> Unit,
    device: DeviceIpDto?,
    showUdpProgress: Boolean,
) {
    // A dismiss request only sets the shared flag to false; nothing is saved.
    Dialog(onDismissRequest = { onDismiss.value = false }) {
        // Remembered inside the dialog, so the draft starts as a default DeviceIpDto each time the
        // dialog enters composition.
        val addDevice = remember {
            mutableStateOf(DeviceIpDto())
        }
        // Takes each new probe result (device); edits typed since stay until the next one.
        LaunchedEffect(device) { if (device != null) addDevice.value = device }
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)),
            content = { DialogAddDeviceContent(onDismiss, addDevice, pingUdpDevice, showUdpProgress, onSaveClick)() },
        )
    }
}

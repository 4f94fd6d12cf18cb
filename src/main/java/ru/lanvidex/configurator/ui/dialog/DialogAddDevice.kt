package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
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
    // The dialog's visibility is owned by the caller through onDismiss; every close path here only
    // sets it to false.
    Dialog(onDismissRequest = { onDismiss.value = false }) {
        // Remembered inside the Dialog content, so the draft lives only while the dialog is shown;
        // reopening starts from a fresh DeviceIpDto unless device is supplied.
        val addDevice = remember {
            mutableStateOf(DeviceIpDto())
        }
        // Runs on every recomposition while device is non-null, so any edit typed into the fields
        // is overwritten by device on the next recomposition; local edits persist only when device
        // is null.
        if (device != null) addDevice.value = device
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)),
            content = {
                Column {
                    IconButton(onClick = DismissAction(onDismiss)) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                    Column {
                        OutlinedTextField(
                            value = addDevice.value.mac.orEmpty(),
                            onValueChange = Field11Change(addDevice),
                        )
                        IconButton(onClick = PingAction(pingUdpDevice, addDevice)) {
                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                        }
                        // The spinner is driven entirely by the caller's showUdpProgress; nothing
                        // here clears it.
                        if (showUdpProgress) CircularProgressIndicator()
                        OutlinedTextField(
                            value = addDevice.value.ip.orEmpty(),
                            onValueChange = IpChange(addDevice),
                        )
                        OutlinedTextField(
                            value = addDevice.value.gate.orEmpty(),
                            onValueChange = Field13Change(addDevice),
                        )
                        IconButton(onClick = SaveAction(onSaveClick, addDevice, onDismiss)) {
                            Icon(imageVector = Icons.Default.Check, contentDescription = null)
                        }
                    }
                }
            },
        )
    }
}

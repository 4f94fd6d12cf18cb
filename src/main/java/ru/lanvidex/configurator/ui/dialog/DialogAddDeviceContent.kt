/*
 * Renders a dialog body for entering a device's IP, model and software version. The draft lives in
 * the caller-owned addDevice state, so every edit is visible to whoever created that state. Each
 * field writes back by assigning a new value to addDevice, which recomposes the fields that read
 * it. The check button passes pingUdpDevice and the draft to PingAction. The save button passes
 * onSaveClick, the draft and the onDismiss flag to SaveAction.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

/**
 * showUdpProgress is a plain Boolean fixed at construction, so the button's progress state changes
 * only when a new instance is built with a different value. The two MutableState parameters, by
 * contrast, are read again at each composition.
 */
internal class DialogAddDeviceContent(
    private val onDismiss: MutableState<Boolean>,
    private val addDevice: MutableState<DeviceIpDto>,
    private val pingUdpDevice: (String) -> Unit,
    private val showUdpProgress: Boolean,
    private val onSaveClick: (DeviceIpDto) -> Unit,
) {
    /**
     * The invoke operator lets an instance be called like a composable function, as in
     * DialogAddDeviceContent(...)().
     */
    @Composable
    operator fun invoke() {
        Column(
            Modifier.background(Color.White),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Closing from the header goes through DismissAction with the same onDismiss state
            // that the save action later receives.
            CVHeaderDialog(
                modifier = Modifier,
                headerText = "Добавление устройства",
                onClose = DismissAction(onDismiss),
            )
            Column(
                Modifier.padding(
                    start = dimensionResource(R.dimen._7gkdp),
                    end = dimensionResource(R.dimen._7gkdp),
                ),
                Arrangement.Top,
                Alignment.Start,
            ) {
                // The IP field leaves isNumber at the component's default, unlike the model and
                // version fields. Its edits go through IpChange instead of an inline copy.
                CustomTextFiled(
                    value = addDevice.value.ip,
                    label = "IP",
                    onValueChange = IpChange(addDevice),
                )
                CustomButton(
                    Modifier
                        .width(dimensionResource(R.dimen._100gkdp))
                        .height(dimensionResource(R.dimen._25gkdp))
                        .padding(
                            dimensionResource(R.dimen._10gkdp),
                            dimensionResource(R.dimen._5gkdp),
                            dimensionResource(R.dimen._4gkdp),
                        ),
                    onClick = PingAction(pingUdpDevice, addDevice),
                    text = "Проверить",
                    showProgressButton = showUdpProgress,
                )
                // Assigning a fresh copy is what notifies the state and triggers recomposition,
                // and all other fields carry over. For example, typing "X" here yields a
                // DeviceIpDto whose ip and version are unchanged and whose model is "X".
                CustomTextFiled(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen._5gkdp)),
                    value = addDevice.value.model,
                    label = "Модель",
                    isNumber = false,
                    onValueChange = { addDevice.value = addDevice.value.copy(model = it) },
                )
                // This field follows the same copy-and-assign pattern, changing only the version
                // field.
                CustomTextFiled(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen._5gkdp)),
                    value = addDevice.value.version,
                    label = "Версия ПО",
                    isNumber = false,
                    onValueChange = { addDevice.value = addDevice.value.copy(version = it) },
                )
                // The save button is centred horizontally inside the padded inner column and,
                // unlike the check button, shows no progress state.
                CustomButton(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp)).padding(
                            start = dimensionResource(R.dimen._4gkdp),
                        top = dimensionResource(R.dimen._15gkdp),
                        end = dimensionResource(R.dimen._4gkdp),
                        bottom = dimensionResource(R.dimen._10gkdp),
                    ),
                    onClick = SaveAction(onSaveClick, addDevice, onDismiss),
                    text = "Сохранить",
                )
            }
        }
    }
}

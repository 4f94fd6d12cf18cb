/*
 * Shows a modal sign-in dialog for a network device and returns the entered credentials to the
 * caller as an edited copy of that device. The title names the device kind, its serial number and
 * its model. The login and password fields edit a remembered local copy of the device. The connect
 * button passes that copy to the connect callback. The caller reports failures back through the
 * shared errorMess state, which the dialog shows in red above the fields.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.window.Dialog
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.getTextDp
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

/**
 * Closing the dialog by the header close button or by dismissing it outside both call
 * onClickClose. When a callback is null, that action does nothing. errorMess is two-way: the
 * caller writes error text into it, and this dialog clears it on each connect attempt.
 */
@Composable
fun DialogAuth(
    device: DeviceDto,
    onClickClose: (() -> Unit)? = null,
    requestPass:((ipDevice: DeviceIpDto)-> Unit)?= null,
    onClickConnect:((ipDevice: DeviceIpDto)-> Unit)?= null,
    errorMess:MutableState<String> = mutableStateOf(""),
){
    // Only DeviceIpDto devices get a dialog; for any other DeviceDto the composable emits nothing.
    // Inside this branch device is smart-cast, so its IP-specific fields and copy() are available.
    if(device is DeviceIpDto){
        // Builds a three-line styled title, for example "Подключение к контроллеру", then "( SN:
        // 123 )" in gray, then the model name in bold at a larger size.
        val title = buildAnnotatedString {
            withStyle(style = SpanStyle(color = Color.Black, fontSize = getTextDp(18),)) {
                append("Подключение к ")
            }
            withStyle(style = SpanStyle(color = Color.Black, fontSize = getTextDp(18),)) {
                // isConverter picks the noun, and the trailing newline starts the serial on its
                // own line.
                append(if(device.isConverter) "конвертеру \n" else "контроллеру \n")
            }
            withStyle(style = SpanStyle(color = Color.Gray, fontSize = getTextDp(18),)) {
                append("( SN: ${device.serial} ) \n")
            }
            withStyle(style = SpanStyle(color = Color.Black, fontSize = getTextDp(20),fontWeight = FontWeight.Bold)) {
                append(device.modelName)
            }
        }
        // Holds the editable copy of the device across recompositions. Because remember has no
        // key, a later different device argument does not reset this state until the dialog leaves
        // composition.
        val dev = remember { mutableStateOf(device)}
        Dialog (
            onDismissRequest = { onClickClose?.invoke() },
                    ){
            Card (
                shape = RoundedCornerShape(dimensionResource(R.dimen._5gkdp)),
            ) {
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // The header gets an empty plain text and draws the annotated title instead.
                    CVHeaderDialog(
                        headerText = "",
                        onClose = { onClickClose?.invoke()},
                        annotatedString = title
                    )
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen._7gkdp),
                                end = dimensionResource(id = R.dimen._7gkdp),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){

                        // The red error line appears only while errorMess holds text, so an empty
                        // string hides it.
                        if(errorMess.value.isNotEmpty()){
                            TextComposeDp(modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = dimensionResource(R.dimen._5gkdp),
                                    end = dimensionResource(R.dimen._5gkdp),
                                ),
                                color = Color.Red,
                                textAlign = TextAlign.Center,
                                text = errorMess.value,
                                size = 16
                            )
                        }

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._10gkdp)))
                        // Each edit trims leading and trailing whitespace at once. So typing
                        // "admin " leaves "admin", and a trailing space can never be entered.
                        CustomTextFiled(
                            label = "Логин",
                            value = dev.value.login,
                            onValueChange = {
                                dev.value = dev.value.copy(login = it.trim())
                            },
                            isNumber = false
                        )
                        // Trimmed the same way as the login, and stored into the same device copy
                        // so both credentials travel together.
                        CustomTextFiled(
                            label = "Пароль",
                            value = dev.value.password,
                            onValueChange = {
                                dev.value = dev.value.copy(password = it.trim())
                            },
                            isNumber = false
                        )
                        // On click, the old error is cleared first, then the edited device copy is
                        // passed to onClickConnect. Any error the callback sets during the call
                        // therefore survives and is shown.
                        CustomButton(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .width(dimensionResource(id = R.dimen._100gkdp))
                                .padding(
                                    start = dimensionResource(R.dimen._4gkdp),
                                    top = dimensionResource(R.dimen._15gkdp),
                                    end = dimensionResource(R.dimen._4gkdp),
                                    bottom = dimensionResource(R.dimen._10gkdp),
                                ),
                            text = "Подключиться",
                            onClick = {
                                errorMess.value = ""
                                onClickConnect?.invoke(dev.value)
                            }
                        )
                    }
                }
            }
        }
    }

}

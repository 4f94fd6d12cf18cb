/*
 * Builds a dialog where the user enters the first three octets of an IPv4 network to scan,
 * prefilled from the device's local address. The text field writes into remembered state. The save
 * button checks that state with the two regex helpers and cuts it down to three octets. Only then
 * does it call onSaveClick and then onDismiss. An invalid entry instead sets an error message,
 * which is shown under the input, and the dialog stays open.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.getLocalIpAddress
import ru.lanvidex.configurator.utils.getTextDp

/**
 * onSaveClick receives three dotted octets plus ".0" and is followed by onDismiss; the header
 * close button and the dialog's dismiss request call onDismiss alone.
 */
@Composable
fun DialogInputIp(onSaveClick: (IPAddress: String) -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = { onDismiss() }) {
        // an empty string means no error; any other value is drawn in red below the input row.
        val errorMess = remember { mutableStateOf("") }
        val defaultIp = getLocalIpAddress()?.substringBeforeLast(".")?:"0.0.0"
        // remember keeps only the first default, so defaultIp recomputed on later recompositions
        // does not overwrite what the user typed.
        val ipInput = remember { mutableStateOf(defaultIp) }
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)),
        ) {
            Column(modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
            ) {
                //отображаем заголовок
                CVHeaderDialog(Modifier, "Диапозон сканирования", onClose = { onDismiss() })

                // ввод первых трёх октетов, последний октет фиксирован
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen._7gkdp),
                        end = dimensionResource(id = R.dimen._7gkdp)
                    )
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(CenterHorizontally)
                    ) {
                        // input is trimmed on every change, so leading or trailing spaces never
                        // reach the validators.
                        CustomTextFiled(
                            modifier = Modifier.weight(0.6f),
                            label = "IP",
                            value = ipInput.value,
                            onValueChange = { ipInput.value = it.trim()})
                        val style = TextStyle(
                            color = Color.Black,
                            fontSize = getTextDp(18),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        )
                        val colros = TextFieldDefaults.textFieldColors(
                            disabledIndicatorColor = Color.Transparent
                        )
                        // disabled read-only field beside the input showing the range of the fixed
                        // last octet; it never takes input.
                        TextField(
                            value = "0..255",
                            onValueChange = {},
                            modifier = Modifier
                                .weight(0.4f)
                                .height(dimensionResource(id = R.dimen._35gkdp))
                                .padding(top = dimensionResource(id = R.dimen._5gkdp)),
                            enabled = false,
                            textStyle = style,
                            label = { Text("") },
                            colors = colros,
                        )

                    }
                    // an error appears only after a rejected save and is cleared by an accepted
                    // one.
                    if (errorMess.value != "") {
                        TextComposeDp(
                            modifier = Modifier.padding(
                                start = dimensionResource(id = R.dimen._8gkdp),
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ),
                            color = Color.Red,
                            text = errorMess.value,
                            size = 14
                        )
                    }
                    // кнока сохранить
                    CustomButton(
                        Modifier
                            .align(CenterHorizontally)
                            .width(dimensionResource(id = R.dimen._100gkdp))
                            .padding(
                                start = dimensionResource(id = R.dimen._4gkdp),
                                end = dimensionResource(id = R.dimen._4gkdp),
                                bottom = dimensionResource(id = R.dimen._10gkdp),
                                top = dimensionResource(id = R.dimen._15gkdp),
                            ),
                        onClick = {
                            if (ipInput.value.length ==0 || !isValidInputIPAddress(ipInput.value)) {
                                // rejects anything that is neither three octets with an optional
                                // trailing dot nor a full four-octet address, for example
                                // "192.168".
                                errorMess.value ="Введите правильный IP"
                                return@CustomButton
                            }
                            if(isIPAddress(ipInput.value)) ipInput.value = ipInput.value.substringBeforeLast(".")
                            if(ipInput.value[ipInput.value.length - 1] == '.') ipInput.value = ipInput.value.substring(0,ipInput.value.length - 1)
                            errorMess.value =""
                            onSaveClick("${ipInput.value}.0")
                            onDismiss()
                             },
                        text = "Сохранить"
                    )
                }
            }
        }
    }
}

private fun isIPAddress(ipAddress: String): Boolean {
    val regex = Regex("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\$")
    return regex.matches(ipAddress)
}


private fun isValidInputIPAddress(ipAddress: String): Boolean {
    val regex = Regex("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){2}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.?$")
    return if (!regex.matches(ipAddress))
        regex.matches(ipAddress.substringBeforeLast(".")) && isIPAddress(ipAddress)
    else
        true
}

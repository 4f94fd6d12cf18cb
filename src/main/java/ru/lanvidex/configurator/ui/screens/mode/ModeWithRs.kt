/*
 * Renders an editable form for a ConfigModeWithRS and hands the edited value back through onSave.
 * A single remembered state holder, seeded from base, is the one source of truth. Every field
 * reads from it, and every change callback replaces it with a copy that carries the new value,
 * which triggers recomposition. The mode dropdown decides which section is drawn under it, so
 * switching mode swaps the visible fields at once without discarding values entered in other
 * sections. Nothing leaves the screen until the save button passes the current snapshot to onSave.
 */
package ru.lanvidex.configurator.ui.screens.mode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.data.utils.extensional.int
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS

/**
 * Must be called from composition. base is read only when the working state is first created, and
 * onSave is called only from the button at the bottom. The function itself never changes base; all
 * edits go to copies.
 */
@Composable
fun ModeWithRs(base: ConfigModeWithRS, onSave: (ConfigModeWithRS) -> Unit) {

    // Outer card, where modifier order matters. The scroll wraps everything, so the whole form
    // scrolls as one. Padding comes before clip and background, so the margins stay outside the
    // rounded white area instead of being painted white. Bottom padding is zero, so the card runs
    // to the end of the scroll region.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                top = dimensionResource(id = R.dimen._5gkdp),
                end = dimensionResource(id = R.dimen._4gkdp),
                bottom = 0.dp
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._3gkdp)))
            .background(Color.White),
        Arrangement.Top,
        Alignment.Start) {
        // The inner column adds horizontal inset only. Every field is therefore narrower than the
        // card by twice _7gkdp, and the button's horizontal centring is measured inside this
        // inset.
        Column(
            Modifier.padding(
                start = dimensionResource(id = R.dimen._7gkdp),
                top = 0.dp,
                end = dimensionResource(id = R.dimen._7gkdp),
                bottom = 0.dp
            ), Arrangement.Top, Alignment.Start) {

            // A label's position in this list is the mode code stored in the config: 0 Web, 1
            // Server, 2 Клиент, 3 Автономный. The when below branches on these same indices, so
            // reordering the list would pair labels with the wrong sections.
            val listMod = listOf("Web","Server","Клиент","Автономный")
            // Parity labels indexed by the stored parity value: 0 NONE, 1 ODD, 2 EVEN.
            val listRsSpin = listOf("NONE", "ODD", "EVEN")

            val expanded = remember { mutableStateOf(false) }
            val expanded1 = remember { mutableStateOf(false) }
            // Open flag for the mode dropdown.
            val expanded2 = remember { mutableStateOf(false) }
            // Working copy of the configuration. Because remember has no key, a different base
            // passed on a later recomposition is ignored, and the edits persist until this
            // composable leaves composition. Every change callback below writes here and never to
            // base.
            val selectedCm = remember { mutableStateOf(base) }


            // Authorization key field. Each keystroke replaces the whole working copy with one
            // whose auth is the new text.
            CustomTextFiled(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen._5gkdp),
                    ),
                label = "Ключ aвторизации", value = selectedCm.value.auth,
                onValueChange = { selectedCm.value = selectedCm.value.copy(auth = it) }, false)

            // Mode selector, where position is the stored mode index. Choosing an entry stores its
            // index; for example, picking Клиент sets mode to 2, and the when below shows the
            // client section on the next recomposition. Values belonging to the other modes stay
            // in the copy untouched.
            CVBoxDropDown(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen._5gkdp),
                    ),
                dropDown = expanded2,
                position = selectedCm.value.mode,
                text = "Режим работы",
                listDropDown = listMod,
                onChoose = { selectedCm.value = selectedCm.value.copy(mode = it) })

            // ringMode is optional. When it is null the checkbox is not drawn and the field stays
            // null, so this screen never introduces it.
            if(selectedCm.value.ringMode != null){
                // ringMode is a string flag: the box is checked exactly when it equals "1", and
                // toggling writes "1" or "0". Any other stored string shows as unchecked until the
                // user toggles it.
                CVTextWithChecker(Modifier, selectedCm.value.ringMode == "1", text = "Внутренний звук",
                    callback = {
                        selectedCm.value = selectedCm.value.copy(ringMode = if (it) "1" else "0")
                    }
                )
            }

            // Mode indices follow listMod; server and autonomous modes both show the RS-485 lines
            when(selectedCm.value.mode) {
                // Modes 1 and 3 share the baud and parity lines. Mode 1 also gets local port and
                // allowed IP fields above them. A mode outside 0..3 matches no branch, so only the
                // fields above and the save button are shown.
                1, 3 -> {
                    // Section wrapper that adds top spacing and a larger bottom gap before the
                    // save button.
                    Column(
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = dimensionResource(id = R.dimen._5gkdp),
                                end = 0.dp,
                                bottom = dimensionResource(id = R.dimen._10gkdp)
                            )
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {

                        // These fields are for Server only; Автономный skips straight to the baud
                        // and parity lines.
                        if(selectedCm.value.mode == 1) {

                            // Heading for the first line's network settings, drawn full width in
                            // grey at size 16.
                            TextComposeDp(text = "Линия 1", modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ), color =  Color.Gray, size = 16)

                            // Ports are edited as text and turned back into a number with the int
                            // extension on every change. The nested server?.copy means an edit
                            // only takes effect when server is present; if server is null, the
                            // update leaves it null.
                            CustomTextFiled(
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(id = R.dimen._5gkdp),
                                    ),
                                label = "Локальный порт",
                                value = selectedCm.value.server?.port1.toString(),
                                onValueChange = {
                                    selectedCm.value = selectedCm.value.copy(
                                        server = selectedCm.value.server?.copy(
                                            port1 = it.int
                                        )
                                    )
                                }
                            )

                            // The address is stored as typed, with no conversion. The same null
                            // rule applies as for the port: with server absent, typing does not
                            // change the copy.
                            CustomTextFiled(
                                modifier = Modifier.padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                                label = "Разрешённый IP",
                                value = selectedCm.value.server?.allowip1,
                                onValueChange = {
                                    selectedCm.value = selectedCm.value.copy(
                                        server = selectedCm.value.server?.copy(
                                            allowip1 = it
                                        )
                                    )
                                }
                            )

                            // The second line mirrors the first, using port2 and allowip2.
                            TextComposeDp(text = "Линия 2", modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimensionResource(id = R.dimen._5gkdp)
                                ), color =  Color.Gray, size = 16)

                            CustomTextFiled(
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(id = R.dimen._5gkdp),
                                    ),
                                label = "Локальный порт",
                                value = selectedCm.value.server?.port2.toString(),
                                onValueChange = {
                                    selectedCm.value = selectedCm.value.copy(
                                        server = selectedCm.value.server?.copy(
                                            port2 = it.int
                                        )
                                    )
                                }
                            )

                            CustomTextFiled(
                                modifier = Modifier.padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                                label = "Разрешённый IP",
                                value = selectedCm.value.server?.allowip2,
                                onValueChange = {
                                    selectedCm.value = selectedCm.value.copy(
                                        server = selectedCm.value.server?.copy(
                                            allowip2 = it
                                        )
                                    )
                                }
                            )
                        }

                        TextComposeDp(text = "Линия 1", modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ), color =  Color.Gray, size = 16)

                        // Baud rate text, converted with int and written into rs485 only when
                        // rs485 exists.
                        CustomTextFiled(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                            label = "Скорость",
                            value = selectedCm.value.rs485?.baud1.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    rs485 = selectedCm.value.rs485?.copy(
                                        baud1 = it.int
                                    )
                                )
                            }
                        )

                        // Falls back to index 0, NONE, when rs485 or parity1 is missing, so the
                        // dropdown always gets a valid position. For example, a parity1 of 2 shows
                        // EVEN.
                        val c1 = selectedCm.value.rs485?.parity1 ?: 0

                        CVBoxDropDown(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                            dropDown = expanded,
                            position = c1,
                            text = "Четность",
                            listDropDown = listRsSpin,
                            onChoose = {
                                selectedCm.value = selectedCm.value.copy(
                                    rs485 = selectedCm.value.rs485?.copy(
                                        parity1 = it
                                     )
                                )
                            }
                        )

                        TextComposeDp(text = "Линия 2", modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ), color =  Color.Gray, size = 16)

                        CustomTextFiled(
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                            label = "Скорость",
                            value = selectedCm.value.rs485?.baud2.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    rs485 = selectedCm.value.rs485?.copy(
                                        baud2 = it.int
                                    )
                                )
                            }
                        )

                        CVBoxDropDown(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimensionResource(id = R.dimen._5gkdp),
                                ),
                            dropDown = expanded1,
                            position = selectedCm.value.rs485?.parity2 ?: 0,
                            text = "Четность",
                            listDropDown = listRsSpin,
                            onChoose = {
                                selectedCm.value = selectedCm.value.copy(
                                     rs485 = selectedCm.value.rs485?.copy(
                                         parity2 = it
                                     )
                                )
                            }
                        )
                    }
                }
                // Web mode: proxy settings, server address, password and connection parameters,
                // all taken from the web block. Every edit here goes through web?.copy, so nothing
                // changes while web is null.
                0 -> {
                    // Unlike the other sections, this wrapper has no top padding.
                    Column(
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = dimensionResource(id = R.dimen._10gkdp)
                            )
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {

                        // Proxy controls appear only when useProxy is non-null. A config without
                        // it gets no checkbox and keeps the value absent.
                        if(selectedCm.value.web?.useProxy != null) {
                            // The ?: false only satisfies the type, because the enclosing check
                            // has already ruled out null. Toggling writes the boolean back into
                            // web.
                            CVTextWithChecker(Modifier.fillMaxWidth(), selectedCm.value.web?.useProxy ?: false, text = "HTTP прокси",callback = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        useProxy = it
                                    )
                                )

                            })

                            // The proxy address and port are shown only while the box is checked.
                            // Unchecking hides them but keeps their values in the copy, so they
                            // still reach onSave.
                            if(selectedCm.value.web?.useProxy == true) {

                                // Proxy address, stored as typed.
                                CustomTextFiled(modifier = Modifier, label = "Aдрес прокси сервера", value = selectedCm.value.web?.proxyaddr,
                                    onValueChange = {
                                        selectedCm.value = selectedCm.value.copy(
                                            web =  selectedCm.value.web?.copy(
                                                proxyaddr = it
                                            )
                                        )
                                    }, false
                                )

                                // Proxy port, converted with int on each change.
                                CustomTextFiled(modifier = Modifier, label = "Порт прокси сервера",
                                    value = selectedCm.value.web?.proxyport.toString(),
                                    onValueChange = {
                                        selectedCm.value = selectedCm.value.copy(
                                            web = selectedCm.value.web?.copy(
                                                proxyport = it.int
                                            )
                                        )
                                    }, false
                                )
                            }
                        }

                        // The server address is always shown in web mode, whether or not a proxy
                        // is used.
                        CustomTextFiled(modifier = Modifier, label = "Адрес сервера", value = selectedCm.value.web?.server,
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        server = it
                                    )
                                )
                            }, false
                        )

                        // Server port, converted with int; it relies on the field's default
                        // modifier.
                        CustomTextFiled(label = "Порт сервера",
                            value = selectedCm.value.web?.port.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        port = it.int
                                    )
                                )
                            }
                        )

                        // Password, stored as typed in web.password.
                        CustomTextFiled(modifier = Modifier, label = "Пароль", value = selectedCm.value.web?.password,
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        password = it
                                    )
                                )
                            }, false
                        )

                        // Connection interval, converted with int and written to web.period.
                        CustomTextFiled(label = "Интервал соединения",
                            value = selectedCm.value.web?.period.toString(), onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        period = it.int
                                    )
                                )
                            }
                        )
                        // Event count, converted with int and written to web.maxev.
                        CustomTextFiled(label = "Число событий",
                            value = selectedCm.value.web?.maxev.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    web = selectedCm.value.web?.copy(
                                        maxev = it.int
                                    )
                                )
                            }
                        )
                    }
                }
                // Client mode has two lines, each with a remote address and a port from the client
                // block. Edits are dropped while client is null.
                2 -> {
                    // Section wrapper with the same spacing as the server section.
                    Column(
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = dimensionResource(id = R.dimen._5gkdp),
                                end = 0.dp,
                                bottom = dimensionResource(id = R.dimen._10gkdp)
                            )
                            .background(Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {


                        // Heading for the first remote connection.
                        TextComposeDp(text = "Линия 1", modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                                ), color = Color.Gray, size = 16)

                        CustomTextFiled(
                            modifier = Modifier,
                            label = "Адрес сервера",
                            value = selectedCm.value.client?.remoteAddress1,
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    client = selectedCm.value.client?.copy(
                                        remoteAddress1 = it
                                    )
                                )
                            }, false
                        )

                        CustomTextFiled(
                            label = "Порт сервера",
                            value = selectedCm.value.client?.remotePort1.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    client = selectedCm.value.client?.copy(
                                        remotePort1 = it.int
                                    )
                                )
                            }
                        )
                        // Heading for the second remote connection.
                        TextComposeDp(text = "Линия 2", modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ), color = Color.Gray, size = 16)

                        CustomTextFiled(
                            modifier = Modifier,
                            label = "Адрес сервера",
                            value = selectedCm.value.client?.remoteAddress2,
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    client = selectedCm.value.client?.copy(
                                        remoteAddress2 = it
                                    )
                                )
                            }, false
                        )

                        CustomTextFiled(
                            label = "Порт сервера",
                            value = selectedCm.value.client?.remotePort2.toString(),
                            onValueChange = {
                                selectedCm.value = selectedCm.value.copy(
                                    client = selectedCm.value.client?.copy(
                                        remotePort2 = it.int
                                    )
                                )
                            }
                        )

                    }
                }
            }

            // Sends the current working copy, including values from sections that are not visible.
            // The copy is not reset after saving, so repeated taps resend the same value. The
            // button is centred inside the inner column and has a fixed width.
            CustomButton(onClick = {
                onSave(selectedCm.value)
            },
                text = "Сохранить",
                modifier =
                Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen._10gkdp),
                        bottom = dimensionResource(id = R.dimen._10gkdp)
                    )
                    .align(Alignment.CenterHorizontally)
                    .width(dimensionResource(id = R.dimen._100gkdp))

            )
        }
    }
}

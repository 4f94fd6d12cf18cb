/*
 * Shows an editable form for a ConfigModeZ5rWeb and hands the edited copy to onSave only when the
 * Save button is pressed. The form keeps its own state, seeded from baseConfig. Every input
 * replaces that state with a copy that changes one property. The mode value chooses which nested
 * section (web, server, client, webjson or webSocket) is shown below the common fields. NTP
 * controls appear only when a time-zone list is present and useNtp is not null.
 */
package ru.lanvidex.configurator.ui.screens.mode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb

/**
 * webConf is remembered without a key, so it takes baseConfig only on first composition. A later
 * call with a different baseConfig keeps the edited form rather than resetting it, while listWEB
 * is re-read from the new argument.
 */
@Composable
fun ModeZ5RWeb(baseConfig: ConfigModeZ5rWeb, onSave: (ConfigModeZ5rWeb) -> Unit){
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                end = dimensionResource(id = R.dimen._4gkdp),
                top = dimensionResource(id = R.dimen._5gkdp)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._3gkdp)))
            .background(color = Color.White)
            .padding(
                start = dimensionResource(id = R.dimen._7gkdp),
                end = dimensionResource(id = R.dimen._7gkdp)
            )
    ) {
        // The mode options come from baseConfig, not webConf, so edits to webConf never change the
        // list of choices.
        val listWEB = baseConfig.listModes
        // Every edit assigns a new instance built with copy, and that assignment makes Compose
        // recompose whatever reads webConf, including the branch choice below.
        var webConf by remember {
            mutableStateOf(baseConfig)
        }
        // The dropdown receives the MutableState object itself rather than a Boolean, so it can
        // both read and change whether the mode list is open.
        val expandMode = remember {
            mutableStateOf(false)
        }

        CustomTextFiled(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen._7gkdp)),
            label = "Ключ aвторизации",
            value = webConf.auth,
            onValueChange = { webConf = webConf.copy(auth = it) })

        // The chosen value is stored as mode, which is both the dropdown's position and the
        // selector of the when block below, so picking a mode swaps the visible fields at once.
        CVBoxDropDown(
            dropDown = expandMode,
            position = webConf.mode,
            text = "Режим работы",
            listDropDown = listWEB,
            onChoose = { webConf =  webConf.copy(mode = it) }
        )
        // expandNTP is remembered inside this branch, so its slot exists only while listNtp is
        // non-empty; if the list empties and later refills, the dropdown starts closed again.
        if (webConf.listNtp.isNotEmpty()) {
            val expandNTP = remember {
                mutableStateOf(false)
            }
            Column {
                // useNtp is an Int flag: null hides the checkbox entirely, exactly 1 counts as
                // checked, and any other number shows unchecked; toggling writes back only 1 or 0.
                if (webConf.useNtp != null) {
                    CVTextWithChecker(
                        modifier = Modifier.fillMaxWidth(),
                        checked = webConf.useNtp == 1,
                        text = "Синхронизировать время по NTP",
                        callback = { webConf = webConf.copy(useNtp = if (it) 1 else 0) }
                    )
                    // показать доп параметры
                    if (webConf.useNtp == 1) {
                        CustomTextFiled(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen._5gkdp)),
                            label = "NTP сервер",
                            value = webConf.ntpServer,
                            onValueChange = { webConf = webConf.copy(ntpServer = it) }
                        )
                        // The time-zone dropdown reads and writes ntpTz as its position in
                        // listNtp.
                        CVBoxDropDown(modifier = Modifier.fillMaxWidth(),
                            position = webConf.ntpTz,
                            dropDown = expandNTP,
                            text = "Часовой пояс",
                            listDropDown = webConf.listNtp,
                            onChoose = { webConf = webConf.copy(ntpTz = it) }
                        )
                    }
                }
            }
        }
        // Only modes 0, 1, 2, 4 and 5 have extra fields; any other value, for example 3, leaves
        // just the key, mode, NTP controls and the button.
        when (webConf.mode) {
            0 -> {
                // The proxy checkbox needs both web and useProxy non-null; the elvis fallback only
                // guards the nullable read. If web is null, every web?.copy below yields null, so
                // edits leave web null.
                if (webConf.web?.useProxy != null) {
                    CVTextWithChecker(
                        modifier = Modifier.fillMaxWidth(),
                        checked = webConf.web?.useProxy
                            ?: false,
                        text = "HTTP прокси",
                        callback = { webConf = webConf.copy(web = webConf.web?.copy(useProxy = it)) }
                    )
                    // Address and port are shown only when useProxy is exactly true, so a false or
                    // null flag hides them.
                    if (webConf.web?.useProxy ==true){
                        CustomTextFiled(
                            label = "Aдрес прокси сервера",
                            value =  webConf.web?.proxyaddr,
                            onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(proxyaddr = it)) }
                        )
                        // The port is shown as text through toString and converted back with
                        // getInt on every keystroke, so the stored proxyport is an Int, not the
                        // typed string.
                        CustomTextFiled(
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen._5gkdp)),
                            label = "Порт прокси сервера",
                            value =  webConf.web?.proxyport.toString(),
                            onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(proxyport = it.getInt())) }
                        )
                    }
                }

                // Server, password, path, period and event count are shown for mode 0 whether or
                // not the proxy is enabled.
                CustomTextFiled(
                    label = "Адрес сервера",
                    value = webConf.web?.server.toString(),
                    onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(server = it)) }
                )
                //"Пароль"
                CustomTextFiled(
                    label = "Пароль",
                    value = webConf.web?.password.toString(),
                    onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(password = it)) }
                )
                CustomTextFiled(
                    label = "Путь",
                    value = webConf.web?.path.toString(),
                    onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(path = it)) }
                )
                // Both period and maxev go through getInt, so each keystroke replaces the numeric
                // field with the converted value.
                CustomTextFiled(
                    label = "Интервал соединения",
                    value = webConf.web?.period.toString(),
                    onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(period = it.getInt())) }
                )
                CustomTextFiled(
                    label = "Число событий",
                    value = webConf.web?.maxev.toString(),
                    onValueChange = { webConf = webConf.copy(web = webConf.web?.copy(maxev = it.getInt())) }
                )
            }

            // Mode 1 edits the server section: the local port as an Int via getInt and the allowed
            // IP as raw text.
            1 -> {
                CustomTextFiled(
                    label = "Локальный порт",
                    value = webConf.server?.port.toString(),
                    onValueChange = { webConf = webConf.copy(server = webConf.server?.copy(port = it.getInt())) }
                )
                CustomTextFiled(
                    label = "Разрешённый IP",
                    value = webConf.server?.allowip.toString(),
                    onValueChange = { webConf = webConf.copy(server = webConf.server?.copy(allowip = it)) }
                )
            }

            // Mode 2 edits the client section; the address is passed as the nullable value
            // directly, while the port is shown through toString.
            2 -> {
                CustomTextFiled(
                    label = "Адрес сервера",
                    value = webConf.client?.remoteAddress,
                    onValueChange = { webConf = webConf.copy(client = webConf.client?.copy(remoteAddress = it)) }
                )
                CustomTextFiled(
                    label = "Порт сервера",
                    value = webConf.client?.remotePort.toString(),
                    onValueChange = {
                        webConf =
                            webConf.copy(client = webConf.client?.copy(remotePort = it.getInt()))
                    }
                )
            }

            // Mode 4 edits the webjson section: URL, interval (converted with getInt), login and
            // password.
            4 -> {
                CustomTextFiled(
                    label = "URL Сервера",
                    value = webConf.webjson?.server,
                    onValueChange = { webConf = webConf.copy(webjson = webConf.webjson?.copy(server = it)) }
                )
                CustomTextFiled(
                    label = "Интервал",
                    value = webConf.webjson?.period.toString(),
                    onValueChange = {
                        webConf = webConf.copy(webjson = webConf.webjson?.copy(period = it.getInt()))
                    }
                )
                CustomTextFiled(
                    label = "Логин",
                    value = webConf.webjson?.login,
                    onValueChange = {
                        webConf = webConf.copy(webjson = webConf.webjson?.copy(login = it))
                    }
                )
                CustomTextFiled(
                    label = "Пароль",
                    value = webConf.webjson?.pass,
                    onValueChange = {
                        webConf = webConf.copy(webjson = webConf.webjson?.copy(pass = it))
                    }
                )
            }

            // Mode 5 has a single field, the webSocket server URL.
            5 -> {
                CustomTextFiled(
                    label = "URL Сервера",
                    value = webConf.webSocket?.server,
                    onValueChange = {
                        webConf = webConf.copy(webSocket = webConf.webSocket?.copy(server = it))
                    }
                )
            }
        }
        // The click sends whatever webConf holds at that moment; nothing reaches the caller before
        // this, and pressing again sends the same state again.
        CustomButton(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen._10gkdp), bottom = dimensionResource(R.dimen._10gkdp))
                .align(Alignment.CenterHorizontally)
                .width(dimensionResource(R.dimen._100gkdp)),
            onClick = { onSave(webConf) },
            text = "Сохранить"
        )
    }
}

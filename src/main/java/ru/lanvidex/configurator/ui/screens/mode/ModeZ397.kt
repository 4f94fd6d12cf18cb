/*
 * Renders an editable form for one device mode configuration and hands the edited result back
 * through onSave. A working copy of base lives in remembered Compose state, and each field's
 * change callback replaces that copy with an updated one, which recomposes the form. The mode
 * value chosen in the first dropdown decides which block follows: web connection settings, two
 * client server lines, or server ports together with RS-485 line settings. Edits stay in local
 * state until the save button passes the current copy to onSave.
 */
package ru.lanvidex.configurator.ui.screens.mode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButtonInBox
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS

/**
 * Form for a ConfigModeWithRS; base seeds the working copy, and onSave receives the edited copy
 * only when the save button is pressed.
 */
@Composable
fun ModeZ397(
    base: ConfigModeWithRS,
    onSave: (mode: ConfigModeWithRS) -> Unit,
) {
    // remember has no key here, so base is read only on first composition; a different base passed
    // on a later recomposition does not reset the fields already shown.
    var config = remember {
        mutableStateOf(base)
    }

    var rsDropDown1 = remember {
        mutableStateOf(false)
    }

    var rsDropDown2 = remember {
        mutableStateOf(false)
    }

    // Open flag for the mode dropdown; like the parity flags it is passed to CVBoxDropDown as the
    // state object itself rather than its value.
    var dropDownMode = remember {
        mutableStateOf(false)
    }

    // Four entries at positions 0 to 3, the same range the when below branches on; any mode
    // outside that range shows no mode-specific block.
    var listMode = listOf("Web", "Server", "Клиент", "Автономный")
    // Parity choices by position; a missing rs485 block or parity value is shown as position 0
    // through the ?:0 fallbacks below.
    var listRs   = listOf("NONE", "ODD", "EVEN")
    // verticalScroll is applied before padding, clip and background, so the rounded white card is
    // part of the scrolled content and moves with it.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                top   = dimensionResource(id = R.dimen._5gkdp),
                end   = dimensionResource(id = R.dimen._4gkdp),
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen._3gkdp)))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Authorization key field, shown for every mode; editing it replaces only auth in the
        // working copy.
        CustomTextFiled(
            Modifier.padding(top = (dimensionResource(id = R.dimen._5gkdp))),
            "Ключ aвторизации",
            config.value.auth,
            { i -> config.value = config.value.copy(auth = i)},
            false
        )

        // Mode selector; the chosen value is written straight into mode, and the when below
        // switches blocks on the next recomposition.
        CVBoxDropDown(
            Modifier.padding(
                start = (dimensionResource(id = R.dimen._10gkdp)),
                top   = (dimensionResource(id = R.dimen._5gkdp)),
                end   = (dimensionResource(id = R.dimen._10gkdp)),
            ),
            dropDownMode,
            config.value.mode,
            "Режим работы ",
            listMode,
            { i ->
                config.value = config.value.copy(mode = i)
            }
        )

        // A null ringMode hides the internal sound checker completely, so configurations without
        // that setting are not given one.
        if(config.value.ringMode!=null)  {
            // Only the exact string "1" counts as on; any other stored value, for example "2", is
            // shown unchecked.
            var modeChecker = config.value.ringMode=="1"
            CVTextWithChecker(Modifier,modeChecker,"Внутренний звук",{
                // Toggling writes back "1" or "0", so a prior value such as "2" is replaced by "0"
                // or "1" after the first toggle.
                config.value = config.value.copy(ringMode = if (it) "1" else "0")
            })
        }

        // Branches read mode as 0 for the web block, 2 for the two client lines, and 1 or 3 for
        // the shared server and RS-485 block.
        when (config.value.mode) {
            // Web block; every field edits config.value.web, and if web is null each copy call
            // yields null again, so edits are dropped and number fields show the text "null".
            0 -> {
                Column(
                    modifier = Modifier
                        .padding(
                            bottom = (dimensionResource(id = R.dimen._10gkdp))
                        )
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null useProxy hides the proxy checker and its fields; a non-null false
                    // shows the checker unchecked.
                    if (config.value.web?.useProxy!=null) {
                        val booleanValue = config.value.web?.useProxy ?: false
                        CVTextWithChecker(
                            Modifier.fillMaxWidth(),
                            checked = booleanValue,
                            text = "HTTP прокси",
                            {
                                // Assigning a new top-level copy is what lets Compose see the
                                // change; changing web in place would not trigger a recomposition.
                                config.value = config.value.copy(web = config.value.web?.copy(useProxy = it))
                            }
                        )

                        // Proxy address and port appear only while useProxy is true; unchecking
                        // hides them but keeps their values in the copy.
                        if (config.value.web?.useProxy == true) {
                            CustomTextFiled(
                                Modifier,
                                "Aдрес прокси сервера",
                                config.value.web?.proxyaddr,
                                { i ->
                                    config.value = config.value.copy(
                                        web = config.value.web?.copy(
                                            proxyaddr = i
                                        )
                                    )
                                },
                                isNumber = false
                            )

                            // Port is shown as text and parsed back with getInt on each edit; with
                            // web null, Kotlin's toString on null gives "null" as the field text.
                            CustomTextFiled(
                                Modifier,
                                "Порт прокси сервера",
                                config.value.web?.proxyport.toString(),
                                { i -> config.value = config.value.copy(web = config.value.web?.copy(proxyport = i.getInt())) },
                                isNumber = false
                            )
                        }
                    }

                    // Server address, password, period and event count below are shown whether or
                    // not a proxy is in use.
                    CustomTextFiled(
                        Modifier,
                        "Адрес сервера",
                        config.value.web?.server,
                        { i -> config.value = config.value.copy(web = config.value.web?.copy(server = i))},
                        isNumber = false
                    )

                    // No isNumber argument here, unlike the text fields, so the widget's default
                    // for that parameter applies.
                    CustomTextFiled(
                        Modifier,
                        "Порт",
                        config.value.web?.port.toString(),
                        { i -> config.value = config.value.copy(web = config.value.web?.copy(port = i.getInt()))}
                    )

                    CustomTextFiled(
                        Modifier,
                        "Пароль",
                        config.value.web?.password,
                        { i -> config.value = config.value.copy(web = config.value.web?.copy(password = i))},
                        isNumber = false
                    )

                    CustomTextFiled(
                        Modifier,
                        "Интервал соединения",
                        config.value.web?.period.toString(),
                        { i -> config.value = config.value.copy(web = config.value.web?.copy(period = i.getInt()))}
                    )

                    CustomTextFiled(
                        Modifier,
                        "Число событий",
                        config.value.web?.maxev.toString(),
                        { i -> config.value = config.value.copy(web = config.value.web?.copy(maxev = i.getInt()))}
                    )
                }
            }
            // Client block with two independent lines, each an address and port pair stored in
            // client as remoteAddress1/remotePort1 and remoteAddress2/remotePort2.
            2 -> {
                Column(
                    modifier = Modifier
                        .padding(
                            top    = (dimensionResource(id = R.dimen._5gkdp)),
                            bottom = (dimensionResource(id = R.dimen._10gkdp))
                        )
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextComposeDp(
                        Modifier.fillMaxWidth().padding(start = (dimensionResource(id = R.dimen._10gkdp)),top   = (dimensionResource(id = R.dimen._5gkdp))),
                        Color.Gray,
                        false,
                        TextAlign.Start,
                        Int.MAX_VALUE,
                        "Линия 1",
                        16
                    )

                    // If client is null, client?.copy yields null and the edit is lost; the field
                    // keeps showing null for the address.
                    CustomTextFiled(
                        Modifier,
                        "Адрес сервера",
                        config.value.client?.remoteAddress1,
                        { i -> config.value = config.value.copy(client = config.value.client?.copy(remoteAddress1 = i))},
                        isNumber = false
                    )

                    // Port text round-trips through toString and getInt, so the stored value stays
                    // an Int while the field edits a String.
                    CustomTextFiled(
                        Modifier,
                        "Порт сервера",
                        config.value.client?.remotePort1.toString(),
                        { i -> config.value = config.value.copy(client = config.value.client?.copy(remotePort1 = i.getInt()))}
                    )



                    TextComposeDp(
                        Modifier.fillMaxWidth().padding(start = (dimensionResource(id = R.dimen._10gkdp)),top   = (dimensionResource(id = R.dimen._5gkdp))),
                        Color.Gray,
                        false,
                        TextAlign.Start,
                        Int.MAX_VALUE,
                        "Линия 2",
                        16
                    )

                    CustomTextFiled(
                        Modifier,
                        "Адрес сервера",
                        config.value.client?.remoteAddress2,
                        { i -> config.value = config.value.copy(client = config.value.client?.copy(remoteAddress2 = i))},
                        isNumber = false
                    )

                    CustomTextFiled(
                        Modifier,
                        "Порт сервера",
                        config.value.client?.remotePort2.toString(),
                        { i -> config.value = config.value.copy(client = config.value.client?.copy(remotePort2 = i.getInt()))}
                    )

                }
            }
            // Shared branch for modes 1 and 3; both show the RS-485 settings, while the server
            // port and IP fields are added only for mode 1.
            1,3 -> {
                Column(
                    modifier = Modifier
                        .padding(
                            top    = (dimensionResource(id = R.dimen._5gkdp)),
                            bottom = (dimensionResource(id = R.dimen._10gkdp))
                        )
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Re-checks mode inside the shared branch so mode 3 skips the server fields
                    // and starts directly with the RS-485 lines.
                    if (config.value.mode==1) {
                        TextComposeDp(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = (dimensionResource(id = R.dimen._10gkdp)),
                                    top = (dimensionResource(id = R.dimen._5gkdp))
                                ),
                            Color.Gray,
                            false,
                            TextAlign.Start,
                            Int.MAX_VALUE,
                            "Линия 1",
                            16
                        )

                        CustomTextFiled(
                            Modifier.padding(top=(dimensionResource(id = R.dimen._5gkdp))),
                            "Локальный порт",
                            config.value.server?.port1.toString(),
                            { i -> config.value = config.value.copy(server = config.value.server?.copy(port1 = i.getInt()))}
                        )

                        CustomTextFiled(
                            Modifier.padding(top = (dimensionResource(id = R.dimen._5gkdp))),
                            "Разрешённый IP",
                            config.value.server?.allowip1,
                            { i ->
                                config.value = config.value.copy(
                                    server = config.value.server?.copy(
                                        allowip1 = i
                                    )
                                )

                            }
                        )

                        TextComposeDp(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = (dimensionResource(id = R.dimen._10gkdp)),
                                    top = (dimensionResource(id = R.dimen._5gkdp))
                                ),
                            Color.Gray,
                            false,
                            TextAlign.Start,
                            Int.MAX_VALUE,
                            "Линия 2",
                            16
                        )

                        CustomTextFiled(
                            Modifier.padding(top=(dimensionResource(id = R.dimen._5gkdp))),
                            "Локальный порт",
                            config.value.server?.port2.toString(),
                            { i -> config.value = config.value.copy(server = config.value.server?.copy(port2 = i.getInt()))}
                        )

                        CustomTextFiled(
                            Modifier.padding(top = (dimensionResource(id = R.dimen._5gkdp))),
                            "Разрешённый IP",
                            config.value.server?.allowip2,
                            { i ->
                                config.value = config.value.copy(
                                    server = config.value.server?.copy(
                                        allowip2 = i
                                    )
                                )
                            }
                        )
                    }

                    // RS-485 section; in mode 1 the "Линия 1" and "Линия 2" headers appear a
                    // second time, once for server settings and once for serial settings.
                    TextComposeDp(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = (dimensionResource(id = R.dimen._10gkdp)),
                                top = (dimensionResource(id = R.dimen._5gkdp))
                            ),
                        Color.Gray,
                        false,
                        TextAlign.Start,
                        Int.MAX_VALUE,
                        "Линия 1",
                        16
                    )

                    CustomTextFiled(
                        Modifier.padding(top=(dimensionResource(id = R.dimen._5gkdp))),
                        "Скорость",
                        config.value.rs485?.baud1.toString(),
                        { i -> config.value = config.value.copy(rs485 = config.value.rs485?.copy(baud1 = i.getInt()))}
                    )

                    CVBoxDropDown(
                        Modifier.fillMaxWidth().padding(start = (dimensionResource(id = R.dimen._10gkdp)),end   = (dimensionResource(id = R.dimen._10gkdp))),
                        rsDropDown1,
                        config.value.rs485?.parity1?:0,
                        "Четность",
                        listRs,
                        { i ->
                            config.value = config.value.copy(rs485 = config.value.rs485?.copy(parity1 = i))
                        }
                    )


                    TextComposeDp(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = (dimensionResource(id = R.dimen._10gkdp)),
                                top = (dimensionResource(id = R.dimen._5gkdp))
                            ),
                        Color.Gray,
                        false,
                        TextAlign.Start,
                        Int.MAX_VALUE,
                        "Линия 2",
                        16
                    )

                    CustomTextFiled(
                        Modifier.padding(top=(dimensionResource(id = R.dimen._5gkdp))),
                        "Скорость",
                        config.value.rs485?.baud2.toString(),
                        { i -> config.value = config.value.copy(rs485 = config.value.rs485?.copy(baud2 = i.getInt()))}
                    )

                    CVBoxDropDown(
                        Modifier.fillMaxWidth().padding(start = (dimensionResource(id = R.dimen._10gkdp)),end   = (dimensionResource(id = R.dimen._10gkdp))),
                        rsDropDown2,
                        config.value.rs485?.parity2?:0,
                        "Четность",
                        listRs,
                        { i ->
                            config.value = config.value.copy(rs485 = config.value.rs485?.copy(parity2 = i))
                        }
                    )
                }
            }
            else -> {
                // do nothing
            }
        }

        // Save button at the end of the scrolling column, after whichever mode block is shown.
        CustomButtonInBox(
            Modifier,
            {
                // Passes the whole working copy, including values from blocks of other modes that
                // were edited before the mode was switched.
                onSave(config.value)
            },
            "Сохранить"
        )
    }
}

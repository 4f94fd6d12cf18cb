/*
 * Edits a ConfigMode on screen and hands the edited copy back through onSave. ModeDefault keeps an
 * editable copy in remembered state and shows the fields of whichever mode index is selected. Each
 * edit replaces the copy via data-class copy. The manual branch passes that same state to
 * ModeManual. ModeManual adds an accept checkbox and an access-mode dropdown with its own save,
 * which sends a ConfigOfflineAccess. It also adds three CustomButtonPlusText rows that call
 * onSetupAccess, and each row locks its button for a 15-second countdown after a click.
 */
package ru.lanvidex.configurator.ui.screens.mode

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.delay
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVBoxRadio
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.data.utils.extensional.int
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigOfflineAccess
import ru.lanvidex.domain.entity.configuration.config.SetupAccess

/**
 * Nothing is sent until the bottom button is pressed, except the extra save inside the manual
 * branch, which calls onSave on its own.
 */
@Composable
fun ModeDefault(
    baseConfig: ConfigMode,
    onSave: ((BaseConfiguration) -> Unit),
    onSetupAccess: ((SetupAccess) -> Unit)? = null,
) {
    // Expanded flag for the mode dropdown, kept across recompositions so the menu stays open while
    // the user picks.
    val isDropDownExpended = remember { mutableStateOf(false) }
    val scroll = rememberScrollState(0)

    // Modifier order matters: verticalScroll comes first, then padding, so the outer padding sits
    // outside the clipped white card. The clip precedes background, so the white fill gets the
    // rounded corners.
    val modifier = Modifier
        .verticalScroll(scroll)
        .padding(
            start = dimensionResource(R.dimen._4gkdp),
            end = dimensionResource(R.dimen._4gkdp),
            top = dimensionResource(R.dimen._5gkdp)
        )
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
        .background(Color.White)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Labels for the mode dropdown; the selected position is an index into this list and is
        // stored directly as mode.
        val configListMode = baseConfig.configListMode
        // remember has no key, so the copy is taken from baseConfig only at first composition. A
        // new baseConfig passed later to the same call site does not reset the user's edits.
        val configState = remember { mutableStateOf(baseConfig) }

        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._7gkdp),
                    end = dimensionResource(R.dimen._7gkdp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shadows the outer card modifier and only adds bottom spacing under the auth field.
            val modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen._7gkdp))
            CustomTextFiled(
                modifier = modifier,
                label = "Ключ aвторизации",
                value = configState.value.auth,
                onValueChange = { new -> configState.value = configState.value.copy(auth = new) },
                isNumber = false
            )
            // Choosing an entry writes its index into mode, which recomposes the when block below
            // and swaps the visible fields.
            CVBoxDropDown(
                dropDown = isDropDownExpended,
                position = configState.value.mode,
                text = "Режим работы",
                listDropDown = configListMode,
                onChoose = { new -> configState.value = configState.value.copy(mode = new) }
            )

            // 0 - web, 1 - server, 2 - client, 3 - manual, 4 - web json
            when (configState.value.mode) {
                // All edits here go through web?.copy. If web is null, the copy stays null and
                // typed text is not kept.
                0 -> {
                    CustomTextFiled(
                        label = "Адрес сервера",
                        value = configState.value.web?.server,
                        onValueChange = { new -> configState.value = configState.value.copy(web = configState.value.web?.copy(server = new)) },
                        isNumber = false
                    )
                    CustomTextFiled(
                        label = "Пароль",
                        value = configState.value.web?.password,
                        onValueChange = { new -> configState.value = configState.value.copy(web = configState.value.web?.copy(password = new)) },
                        isNumber = false
                    )
                    // Numeric fields show the value through toString and turn typed text back into
                    // a number with the int extension before storing it; isNumber is left at the
                    // widget's default.
                    CustomTextFiled(
                        label = "Интервал соединения",
                        value = configState.value.web?.period.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(web = configState.value.web?.copy(period = new.int))
                        }
                    )
                    CustomTextFiled(
                        label = "Число событий",
                        value = configState.value.web?.maxev.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(web = configState.value.web?.copy(maxev = new.int))
                        }
                    )
                }

                // Server branch: port is numeric, allowip is stored as typed text.
                1 -> {
                    CustomTextFiled(
                        label = "Локальный порт",
                        value = configState.value.server?.port.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(server = configState.value.server?.copy(port = new.int))
                        }
                    )
                    CustomTextFiled(
                        label = "Разрешённый IP",
                        value = configState.value.server?.allowip,
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(server = configState.value.server?.copy(allowip = new))
                        }
                    )
                }

                // Client branch: address is stored as text, remotePort goes through the int
                // extension like the other numeric fields.
                2 -> {
                    CustomTextFiled(
                        label = "Адрес сервера",
                        value = configState.value.client?.remoteAddress,
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(client = configState.value.client?.copy(remoteAddress = new))
                        }
                    )
                    CustomTextFiled(
                        label = "Порт сервера",
                        value = configState.value.client?.remotePort.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(client = configState.value.client?.copy(remotePort = new.int))
                        }
                    )
                }

                // Passes the same MutableState rather than a value, so changes made inside
                // ModeManual land in configState and are included when the bottom save button
                // sends it. onSave is passed along for the access-mode save.
                3 -> {
                    ModeManual(
                        Modifier,
                        configState,
                        onSetupAccess = onSetupAccess,
                        onSave = onSave
                    )
                }

                // Protocol falls back to position 0 when webjson is null. The radio has two
                // options, so only positions 0 and 1 map to the shown labels.
                4 -> {
                    CVBoxRadio(
                        position = configState.value.webjson?.protocol ?: 0,
                        textFirst = "HTTP",
                        textSecond = "Websocket",
                        onChoose = { new ->
                            configState.value =
                                configState.value.copy(webjson = configState.value.webjson?.copy(protocol = new))
                        },
                    )
                    CustomTextFiled(
                        label = "URL Сервера",
                        value = configState.value.webjson?.server.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(webjson = configState.value.webjson?.copy(server = new))
                        },
                        isNumber = false
                    )
                    CustomTextFiled(
                        label = "Интервал",
                        value = configState.value.webjson?.period.toString(),
                        onValueChange = { new ->
                            configState.value =
                                configState.value.copy(webjson = configState.value.webjson?.copy(period = new.int))
                        }
                    )
                }
            }

            // Sends the whole edited ConfigMode as a BaseConfiguration; the state is not reset
            // afterwards, so further edits build on what was saved.
            CustomButton(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen._10gkdp),
                        bottom = dimensionResource(R.dimen._10gkdp)
                    )
                    .align(Alignment.CenterHorizontally)
                    .width(dimensionResource(R.dimen._100gkdp)),
                onClick = { onSave(configState.value) },
                text = "Сохранить",
            )
        }
    }
}

/**
 * Shares configState with ModeDefault and owns only the flags for its dropdown and the access-mode
 * value seen at first composition.
 */
@Composable
private fun ModeManual(
    modifier: Modifier,
    configState: MutableState<ConfigMode>,
    onSetupAccess: ((SetupAccess) -> Unit)? = null,
    onSave: ((BaseConfiguration) -> Unit),
) {
    // Captured once and never updated here, so it holds the access mode from first composition and
    // is used only for the comparison that shows the extra save button.
    val accessModeState = remember {
        mutableIntStateOf(configState.value.accessMode?.accessMode.int)
    }
    Column(
        modifier = modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dropdown labels; the chosen index is stored back into accessMode as a string via
        // toString.
        val configList = listOf(
            "Норма",
            "Блокировка",
            "Свободный",
            "Ожидание",
        )
        // Separate from ModeDefault's dropdown flag so the two menus open independently.
        val expanded = remember { mutableStateOf(false) }
        // accept is stored as 1 or 0 and the box is checked only for exactly 1. If offline is
        // null, the safe-call copy keeps it null and the toggle has no effect.
        CVTextWithChecker(
            modifier = Modifier.fillMaxWidth(),
            checked = configState.value.offline?.accept == 1,
            text = "Режим Accept",
            callback = { new ->
                configState.value =
                    configState.value.copy(offline = configState.value.offline?.copy(accept = if (new) 1 else 0))
            }
        )

        // The dropdown and its save button appear only when accessMode is not null.
        configState.value.accessMode?.let {
            CVBoxDropDown(
                dropDown = expanded,
                modifier = Modifier.padding(top = dimensionResource(R.dimen._10gkdp)),
                position = it.accessMode.int,
                text = "Режим доступа",
                listDropDown = configList,
                onChoose = { new ->
                    configState.value =
                        configState.value.copy(
                            accessMode = configState.value.accessMode?.copy(
                                accessMode = new.toString()
                            )
                        )
                }
            )

            // Example: first composed with access mode 0, user picks 2, so 0 != 2 and the button
            // appears. Picking 0 again hides it, and after a save it stays visible while the
            // choice differs from the captured value.
            if (accessModeState.intValue != configState.value.accessMode?.accessMode.int)
                // Sends only a ConfigOfflineAccess built from the currently chosen index, not the
                // whole ConfigMode.
                CustomButton(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen._10gkdp),
                            bottom = dimensionResource(R.dimen._10gkdp)
                        )
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp)),
                    onClick = {
                        onSave(
                            (ConfigOfflineAccess(configState.value.accessMode?.accessMode.int))
                        )
                    },
                    text = "Сохранить",
                )
        }

        // The three setup rows appear only when onSetupAccess is supplied; ModeDefault defaults it
        // to null.
        onSetupAccess?.let {
            // Each row is its own call site, so each keeps its own timer state and locks only its
            // own button.
            CustomButtonPlusText(modifier = Modifier, text = "Режим добавление ключей", listener = {
                onSetupAccess(SetupAccess(1, 1))
            })
            CustomButtonPlusText(modifier = Modifier, text = "Режим добавление мастер-ключей", listener = {
                onSetupAccess(SetupAccess(2, 1))
            })
            CustomButtonPlusText(modifier = Modifier, text = "Режим удаления ключей", listener = {
                onSetupAccess(SetupAccess(3, 1))
            })
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen._20gkdp)))
    }
}

// Custom Views ----------------------------------------------------------------------------------
// -----------------------------------------------------------------------------------------------

@SuppressLint("ModifierParameter")
@Composable
private fun CustomButtonPlusText(
    modifier: Modifier = Modifier,
    text: String,
    listener: () -> Unit,
) {
    // Per-row state: whether the countdown is running and the seconds left, starting at 15.
    val isEnableTimer = remember { mutableStateOf(false) }
    val textTimer = remember { mutableIntStateOf(15) }

    // The effect exists only while the flag is true, so setting the flag starts a fresh coroutine
    // and clearing it removes the effect. The Unit key means the loop is not restarted while it is
    // running. The loop counts down from 15 to 0, one step per second (about 15 seconds), then
    // clears the flag, which unlocks the button.
    if (isEnableTimer.value) {
        LaunchedEffect(Unit) {
            while (textTimer.intValue > 0) {
                delay(1000)
                textTimer.intValue--
            }
            isEnableTimer.value = false
        }
    }
    Row(
        modifier = modifier
            .padding(top = dimensionResource(R.dimen._5gkdp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label takes half the row width, and the button column fills the rest with the button
        // aligned to the end.
        TextComposeDp(
            modifier = Modifier
                .fillMaxWidth(0.5f),
            color = Color.Gray,
            text = text,
            size = 16
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same modifier is also applied to the Row; callers here pass a plain Modifier, so
            // it adds nothing in either place.
            CustomButton(
                modifier = modifier
                    .width(dimensionResource(R.dimen._60gkdp))
                    .align(Alignment.End),
                onClick = {
                    listener.invoke()
                    textTimer.intValue = 15
                    isEnableTimer.value = true
                },
                text = if (isEnableTimer.value) "Вкл (${textTimer.intValue})" else "Вкл",
                isEnable = !isEnableTimer.value,
                isActive = !isEnableTimer.value
            )
        }
    }
}

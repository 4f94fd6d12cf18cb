/*
 * Renders an editable form for a controller configuration and hands the edited result to onSave.
 * ControllerConfigurationScreen keeps a working copy of the ConfigController in remembered state,
 * and every widget callback replaces that state with a copy(...) of it. Optional fields (reader,
 * uid7bytes, indicationWifi, useNtp) get a widget only when they are non-null. createLockedMessage
 * reads lockjumper and config to decide whether the lock type is fixed; when it is, its text is
 * shown on the lock dropdown and the dropdown is blocked. Nothing leaves the screen until the save
 * button passes the working copy to onSave.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlin.math.abs
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVBoxRadio
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.utils.textDp
import ru.lanvidex.data.utils.extensional.int
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController

/**
 * When configuration is not a ConfigController, including null, only the header is drawn.
 * backPressed is used twice: for BackPressedHandler and for the header's back arrow.
 */
@Composable
fun ControllerConfigurationScreen(
    configuration: BaseConfiguration?,
    modifier: Modifier,
    backPressed: () -> Unit,
    onSave: (ConfigController) -> Unit,
) {
    // Called before the layout and outside the type check, so it is in place whether or not the
    // form below is drawn.
    BackPressedHandler(backPressed)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CVHeader(modifier = Modifier.background(Color.White), "Настройки контроллера", onBackListener = backPressed)
        // Smart cast: inside this block configuration is a ConfigController, so listLock and
        // copy(...) can be used directly.
        if (configuration is ConfigController) {

            // The order of modifiers matters. Outer padding comes first, then scrolling, the
            // rounded clip and the white background, then inner padding. This insets the rounded
            // card from the screen edge and insets the content inside the card.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen._4gkdp),
                        top = dimensionResource(R.dimen._5gkdp),
                        end = dimensionResource(R.dimen._4gkdp),
                    )
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
                    .background(Color.White)
                    .padding(
                        start = dimensionResource(R.dimen._7gkdp),
                        end = dimensionResource(R.dimen._7gkdp),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Computed from the incoming configuration, not from state, so picking a new lock
                // does not change whether the dropdown is blocked.
                val stateLockMark = createLockedMessage(configuration)
                val list = configuration.listLock
                // This is the working copy that every callback replaces and that onSave receives.
                // remember has no key, so it is seeded from the first configuration passed in and
                // is not reset when a later one arrives.
                val state = remember { mutableStateOf(configuration) }
                // These are open/closed flags for the lock and time-zone dropdowns, handed to
                // CVBoxDropDown as mutable state.
                val clickLock = remember { mutableStateOf(false) }
                val clickNTP = remember { mutableStateOf(false) }

                // Blocked exactly when createLockedMessage returned text. Otherwise the chosen
                // item from listLock replaces lock in the working copy.
                CVBoxDropDown(
                    modifier = Modifier
                    .padding(top = dimensionResource(R.dimen._5gkdp)),
                    dropDown = clickLock,
                   position =  state.value.lock,
                    text = "Тип замка",
                    listDropDown = list,
                    onChoose = { newLock -> state.value = state.value.copy(lock = newLock) },
                    textBlock = stateLockMark,
                    isBlocked = stateLockMark!=null
                    )

                // Shown only when the device reports a reader, so the ?: 0 fallback below cannot
                // apply here. contolAvailable is false only while uid7bytes is 1, so the reader
                // choice is locked for 7-byte cards.
                if(state.value.reader!=null) {
                    CVBoxRadio(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen._5gkdp))
                            .height(dimensionResource(R.dimen._20gkdp)),
                        position = state.value.reader ?: 0,
                        textFirst = "iButton",
                        textSecond = "Wiegand",
                        onChoose = { newSelected -> state.value = state.value.copy(reader = newSelected) },
                        contolAvailable = { state.value.uid7bytes==null ||  state.value.uid7bytes!=1}
                    )
                }

             // Shown only when uid7bytes is non-null. The box is checked only for the value 1, so
             // any other non-null value shows as unchecked.
             if(state.value.uid7bytes!=null){
                 CVTextWithChecker(
                     modifier = Modifier
                         .fillMaxWidth(),
                     checked = state.value.uid7bytes==1,
                     text = "Длина карты 7 байт",
                     callback = {
                         if (it) {
                             // Sets reader to 1 in the same copy as uid7bytes, so the radio above,
                             // now locked, shows that reader at once. Unchecking below leaves
                             // reader as it is.
                             state.value = state.value.copy(uid7bytes = 1, reader = 1  )
                         } else {
                             state.value = state.value.copy(uid7bytes = 0)
                         }
                     }
                 )
             }

                // Sound, fire input and HTTP API are always shown. Each box is checked only when
                // its field equals 1, and its callback writes back only 1 or 0.
                CVTextWithChecker(
                    modifier = Modifier
                        .fillMaxWidth(),
                    checked = state.value.sound == 1,
                    text = "Внутренний звук",
                    callback = {
                        if (it) {
                            state.value = state.value.copy(sound = 1)
                        } else {
                            state.value = state.value.copy(sound = 0)
                        }
                    }
                )

                // Wi-Fi indication appears only when the device supplies the field; null stays
                // null unless it is shown and toggled.
                if(state.value.indicationWifi!=null) {
                    CVTextWithChecker(
                        modifier = Modifier
                            .fillMaxWidth(),
                        checked = state.value.indicationWifi == 1,
                        text = "Индикация Wi-Fi",
                        callback = {
                            if (it) {
                                state.value = state.value.copy(indicationWifi = 1)
                            } else {
                                state.value = state.value.copy(indicationWifi = 0)
                            }
                        }
                    )
                }

                CVTextWithChecker(
                    modifier = Modifier
                        .fillMaxWidth(),
                    checked = state.value.fire == 1,
                    text = "Вход пожарной тревоги",
                    callback = {
                        if (it) {
                            state.value = state.value.copy(fire = 1)
                        } else {
                            state.value = state.value.copy(fire = 0)
                        }
                    }
                )
                // Toggling this also shows or hides the password field below on the next
                // recomposition.
                CVTextWithChecker(
                    modifier = Modifier
                        .fillMaxWidth(),
                    checked = state.value.useHttpApi == 1,
                    text = "Включить HTTP API",
                    callback = {
                        if (it) {
                            state.value = state.value.copy(useHttpApi = 1)
                        } else {
                            state.value = state.value.copy(useHttpApi = 0)
                        }
                    }
                )

                // Hiding the password field does not clear httpApiPassword, so the old password is
                // still in the copy passed to onSave.
                if(state.value.useHttpApi == 1){
                    CustomTextFiled(
                        label = "Пароль HTTP API",
                        value = state.value.httpApiPassword,
                        onValueChange = {state.value = state.value.copy(httpApiPassword = it)}
                    )
                }

                // Times are in tenths of a second; for example, 25 means 2.5 s. Each edit is
                // parsed with the int extension, and the field then shows t1.toString(), so it
                // displays the parsed number, not the raw text typed.
                CustomTextFiled(
                    label = "Время открытия x 0.1s",
                    value = state.value.t1.toString(),
                    onValueChange = { state.value = state.value.copy(t1 = it.int) }
                )

                // Same tenths-of-a-second parsing and redisplay as t1, stored in t2.
                CustomTextFiled(
                    label = "Время контроля открытия x 0.1s",
                    value = state.value.t2.toString(),
                    onValueChange = { state.value = state.value.copy(t2 = it.int) }
                )

                // Same parsing and redisplay, stored in t3.
                CustomTextFiled(
                    label = "Время контроля закрытия x 0.1s",
                    value = state.value.t3.toString(),
                    onValueChange = { state.value = state.value.copy(t3 = it.int) }
                )
                // The NTP switch appears only when useNtp is non-null. The server and time-zone
                // fields appear only while it is 1.
                if (state.value.useNtp!=null) {
                    CVTextWithChecker(
                        modifier = Modifier.fillMaxWidth(),
                        checked = state.value.useNtp == 1,
                        text = "Синхронизировать время по NTP",
                        callback = {
                            if (it) {
                                state.value = state.value.copy(useNtp = 1)
                            } else {
                                state.value = state.value.copy(useNtp = 0)
                            }
                        }
                    )
                    if(state.value.useNtp == 1){
                        CustomTextFiled(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen._5gkdp)),
                            label = "NTP сервер",
                            value = state.value.ntpServer,
                            onValueChange = { state.value = state.value.copy(ntpServer = it) }
                        )
                        // The dropdown index and ntpTz are mapped as index = abs(14 - ntpTz) and
                        // ntpTz = 14 - index. For example, ntpTz 3 gives index 11, and picking
                        // index 11 stores 3 again. A null ntpTz is treated as 0, which gives index
                        // 14. For ntpTz up to 14 the two mappings undo each other.
                        CVBoxDropDown(
                            modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen._10gkdp)),
                            dropDown = clickNTP,
                            position =  abs(14- (state.value.ntpTz?:0)),
                            text = "Часовой пояс",
                            listDropDown = state.value.listNtp,
                            onChoose = { newListNtp -> state.value = state.value.copy(ntpTz = 14 - newListNtp) },
                        )
                    }
                }

                // Saves the whole working copy, including values of fields whose widgets are
                // currently hidden.
                CustomButton(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen._10gkdp),
                            bottom = dimensionResource(R.dimen._10gkdp)
                        )
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp)),
                    text = "Сохранить",
                    onClick = { onSave(state.value) }
                )
            }
        }
    }
}


/**
 * Returns null when the user may choose the lock type. Otherwise it returns styled text naming the
 * fixed type and whether a jumper or the program set it. Only the jumper/config pairs 1/255 and
 * 5/254 and config values up to 253 produce text.
 */
@Composable
private fun createLockedMessage(configuration: ConfigController): AnnotatedString? {
    // Indexes 0 to 6 line up with config values 17 to 23. Seven names cover the seven values in
    // that range.
    val list = listOf(
        "Электромагнитный",
        "Электромеханический",
        "Турникет",
        "Моторный через два реле",
        "Моторный через одно реле",
        "Электроконтроль",
        "Автоконтроль"
    )



    return if (configuration.lockjumper == 1 && configuration.config == 255) {     // Электромеханический
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.Black,
                    fontSize = 18.textDp
                )
            ) {
                // A fixed index is used because config is 255 here, outside the 17 to 23 mapping.
                append(list[1])
            }
            withStyle(
                SpanStyle(
                    color = Color.Gray,
                    fontSize = 12.textDp
                )
            ) {
                append("\n(Задан перемычкой)")
            }
        }
    } else if (configuration.lockjumper == 5 && configuration.config == 254) {  //Триггерный режим
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.Black,
                    fontSize = 16.textDp
                )
            ) {
                // The trigger mode has no entry in the list, so its label is written out directly.
                append("Триггенрный режим")
            }
            withStyle(
                SpanStyle(
                    color = Color.Gray,
                    fontSize = 12.textDp
                )
            ) {
                append("\n(Задан перемычкой)")
            }
        }
    } else if ((configuration.config ?: 0) <= 253) {
        // Only these seven values map to a named lock type.
        if ((configuration.config ?: 0) in 17..23) {
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color.Black,
                        fontSize = 16.textDp
                    )
                ) {
                    // For example, config 17 gives index 0 and config 20 gives index 3. The range
                    // check above keeps the index inside the list.
                    append(list[(configuration.config ?: 0) - 17])
                }
                withStyle(
                    SpanStyle(
                        color = Color.Gray,
                        fontSize = 12.textDp
                    )
                ) {
                    append("\n(Задан программой)")
                }
            }
        } else {
            // Covers config 0 to 16, 24 to 253, or null: the program has set the lock, but no name
            // is known for the value.
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color.Black,
                        fontSize = 16.textDp
                    )
                ) {
                    append("Задан программой")
                }
            }
        }
    } else {
        // Reached for 254 or 255 without the matching jumper, or for values above 255. The
        // dropdown then stays editable.
        null
    }
}

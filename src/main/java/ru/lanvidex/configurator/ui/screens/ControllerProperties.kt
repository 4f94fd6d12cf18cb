/*
 * Shows a controller's properties and door timings and sends read, write and sync commands for
 * that controller through the sendCommand callback. ControllerProperties is the entry point. Once
 * a ControllerDto is present, it requests controller info, door times and the controller clock. It
 * then lays out a header with a drop-down menu built by createMenuList, an info card
 * (BlockConverter) and, when enabled and loaded, an editable door-times card (BlockOpenDoor).
 * Replies come back only as new dto, time and doorTimesDto arguments on later recompositions. The
 * dropDownKey flag is shared by the header, the menu and the menu item that closes it.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.compose_function.LaunchTime
import ru.lanvidex.configurator.ui.theme.backgroundColor
import ru.lanvidex.configurator.ui.widjet.BlockMenu
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.configurator.ui.widjet.OneField
import ru.lanvidex.configurator.ui.widjet.OneFieldImage
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto

@Composable
fun ControllerProperties(
    modifier: Modifier = Modifier,
    dto: ControllerDto?,
    time: String,
    doorTimesDto: DoorTimesDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    showTimes: Boolean = true
) {
    val sendFirst = remember { mutableStateOf(true) }
    // Open/closed flag for the drop-down menu, shared with CVHeader and BlockMenu. The sync menu
    // item resets it to false after sending its command.
    val dropDownKey = remember { mutableStateOf(false) }
    BackPressedHandler(backPressed)
    // Controller info is requested only once, on the first composition with a controller
    val requestShow = remember { mutableStateOf(true) }
    // The flag is cleared during composition itself, so later recompositions do not resend the
    // request. While dto is null the flag stays true, so the first non-null dto triggers it. The
    // info read is always followed by FINISH_READ_CONTROLLERS, in that order.
    if (requestShow.value && dto != null) {
        sendCommand(ByteCommand(TypeCommand.READ_CONTROLLER_INFO, controllerDto = dto))
        sendCommand(ByteCommand(TypeCommand.FINISH_READ_CONTROLLERS))
        requestShow.value = false
    }
    if (dto != null) {
        // The Unit key runs this effect once each time this branch enters composition. If dto
        // becomes null and then non-null again, the effect is cancelled and relaunched, so door
        // times and the clock are read again. The info request above is not repeated, because its
        // remembered flag stays false. A later, different dto does not restart the effect.
        LaunchedEffect(key1 = Unit) {
            // Door times are read only when showTimes is set. The controller time is requested in
            // every case.
            if (showTimes) {
                sendCommand(ByteCommand(TypeCommand.READ_DOOR_TIMES, controllerDto = dto))
            }
            sendCommand(ByteCommand(TypeCommand.READ_CONTROLLER_TIME, controllerDto = dto))
        }
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The header's back action clears sendFirst before calling backPressed. The system
            // back button goes straight to backPressed through BackPressedHandler.
            CVHeader(
                modifier = Modifier.background(Color.White),
                headerText = "Свойства контроллера",
                showMenu = dropDownKey,
                onBackListener = {
                    sendFirst.value = false
                    backPressed()
                }
            )
            BlockMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.End),
                dropDownKey = dropDownKey,
                createMenuList(
                    sendCommand,
                    dropDownKey,
                    dto,
                )
            )
            // An empty time string hides the clock row in this card.
            BlockConverter(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen._4gkdp),
                    top = dimensionResource(id = R.dimen._2gkdp),
                    end = dimensionResource(id = R.dimen._4gkdp)
                ),
                dto = dto,
                updateTime = time
            )

            // The door-times card appears only after the caller supplies doorTimesDto, which it
            // gets from the READ_DOOR_TIMES reply.
            if (showTimes && doorTimesDto != null) {
                BlockOpenDoor(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen._4gkdp),
                        top = dimensionResource(id = R.dimen._4gkdp),
                        end = dimensionResource(id = R.dimen._4gkdp)
                    ),
                    doorTimesDto = doorTimesDto,
                    sendCommand = sendCommand,
                    dto = dto
                )
            }
        }
    }
}

@Composable
fun BlockOpenDoor(
    modifier: Modifier = Modifier,
    doorTimesDto: DoorTimesDto,
    sendCommand: (ByteCommand) -> Unit,
    dto: ControllerDto?
) {
    // The three field states are seeded from doorTimesDto only once. Because remember has no key,
    // a later doorTimesDto with other values does not replace what the fields already hold.
    val valueTimeOpen = remember { mutableStateOf(doorTimesDto.t1) }
    val valueTimeControlOpen = remember { mutableStateOf(doorTimesDto.t2) }
    val valueTimeClose = remember { mutableStateOf(doorTimesDto.t3) }
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp))
    val elevation = dimensionResource(id = R.dimen._3gkdp)
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        elevation = elevation
    ) {
        Column(modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White)) {
            // Values are in tenths of a second, as the labels say, so an entry of 15 means 1.5 s.
            CustomTextFiled(
                label = "Время открытия x 0.1s",
                value = valueTimeOpen.value,
                onValueChange = {
                    valueTimeOpen.value = it
                }
            )
            CustomTextFiled(
                label = "Время контроля открытия x 0.1s",
                value = valueTimeControlOpen.value,
                onValueChange = {
                    valueTimeControlOpen.value = it
                }
            )
            CustomTextFiled(
                label = "Время контроля закрытия x 0.1s",
                value = valueTimeClose.value,
                onValueChange = {
                    valueTimeClose.value = it
                }
            )
            CustomButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = dimensionResource(id = R.dimen._15gkdp),
                        bottom = dimensionResource(id = R.dimen._5gkdp)
                    )
                    .width(dimensionResource(id = R.dimen._100gkdp)),
                onClick = {
                    if (dto != null) {
                        // The payload is built from the field values at the moment of the click,
                        // not from doorTimesDto, so unsaved edits are what get written. This code
                        // does not check the values.
                        val command = ByteCommand(
                            TypeCommand.WRITE_DOOR_TIMES,
                            controllerDto = dto,
                            config = DoorTimesDto(
                                t1 = valueTimeOpen.value,
                                t2 = valueTimeControlOpen.value,
                                t3 = valueTimeClose.value
                            )
                        )
                        sendCommand(command)
                    }
                },
                text = "Сохранить"
            )
        }
    }
}

@Composable
private fun BlockConverter(modifier: Modifier, dto: ControllerDto, updateTime: String) {
    // This MutableState is handed to LaunchTime, which may write to it. Every recomposition of
    // BlockConverter overwrites it with the caller's updateTime.
    val time = remember { mutableStateOf("") }
    time.value = updateTime
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp))
    val elevation = dimensionResource(id = R.dimen._3gkdp)
    Card(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor)
            .padding(top = dimensionResource(id = R.dimen._2gkdp)),
        shape = shape,
        elevation = elevation
    ) {
        Column(modifier = Modifier.background(color = Color.White)) {
            OneField(subtitle = "Модель", text = dto.name)
            OneField(subtitle = "Firmware", text = dto.firmware)
            // memSize is shown as the event count.
            OneField(subtitle = "Число событий", text = dto.memSize.toString())
            // The key count is memSize minus 24. For example, a memSize of 1024 shows 1000.
            OneField(subtitle = "Число ключей", text = (dto.memSize - 24).toString())
            // When wiegand is true the label is "3-byte key"; when false it is "6-byte key".
            OneField(subtitle = "Режим записи", text = if (dto.wiegand) "Ключ 3 байта" else "Ключ 6 байт")
            OneField(subtitle = "Режим записи", text = if (!dto.wiegand) "Ключ 6 байт" else "Ключ 3 байта")
            // has2banks maps to a bank count of 2, otherwise 1.
            OneField(subtitle = "Количество банков", text = if (dto.has2banks) "2" else "1")
            OneFieldImage(subtitle = "Режим x2", exist = dto.modeX2)
            OneFieldImage(subtitle = "Режим Join", exist = dto.join)
            // The clock row and LaunchTime below are both shown only while the time text is
            // non-empty.
            if (time.value.isNotEmpty()) {
                OneField(subtitle = "Время", text = time.value)
            }
            Spacer(modifier = modifier.height(dimensionResource(id = R.dimen._5gkdp)))
        }
        if (time.value.isNotEmpty()) {
            LaunchTime(updateTime = time)
        }
    }
}

/**
 * This is a plain function, so the list is rebuilt on each recomposition of ControllerProperties.
 * Its single item sends SYNC_TIME for the given controller and then closes the drop-down by
 * clearing dropDownKey.
 */
private fun createMenuList(
    sendCommand: (ByteCommand) -> Unit,
    dropDownKey: MutableState<Boolean>,
    controllerDto: ControllerDto
): List<ItemMenu> {
    return listOf(
        ItemMenu(
            resId = R.drawable.ic_sync_time,
            text = "Синхронизировать",
            listener = {
                sendCommand(ByteCommand(TypeCommand.SYNC_TIME, controllerDto = controllerDto))
                dropDownKey.value = false
            }
        ),
    )
}

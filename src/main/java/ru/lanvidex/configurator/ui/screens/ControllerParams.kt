/*
 * Draws a Compose screen of one controller's parameters and asks the device for that data through
 * the sendCommand callback. On first composition it requests the controller list. Once a
 * controller is present, it also requests door times (when showTimes is set) and the controller
 * clock. It then draws a header, a drop-down menu with a time-sync action, a card of controller
 * fields and, optionally, a door-opening block. Data comes in as parameters from the caller, and
 * requests go out as ByteCommand values; the screen itself keeps only local UI flags.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ru.lanvidex.configurator.ui.widjet.OneField
import ru.lanvidex.configurator.ui.widjet.OneFieldImage
import ru.lanvidex.data.utils.mappers.toControllerDto
import ru.lanvidex.data.utils.mappers.toDoorTimesDto
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand

@Composable
fun ControllerParams(
    modifier: Modifier = Modifier,
    controller: Controller?,
    time: String,
    doorTimes: DoorTimes?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    showTimes: Boolean = true
) {
    val sendFirst = remember { mutableStateOf(true) }
    // One flag is shared by CVHeader (showMenu) and BlockMenu (dropDownKey). The sync item built
    // by createMenuList sets it back to false after sending, which closes the menu.
    val dropDownMenu = remember { mutableStateOf(false) }
    BackPressedHandler(onBackPressedCallBack = backPressed)
    // Keyed on Unit, this effect runs once each time the screen enters composition, so
    // READ_CONTROLLERS is not resent on recomposition.
    LaunchedEffect(key1 = Unit) {
        sendCommand.invoke(ByteCommand(TypeCommand.READ_CONTROLLERS))
    }
    // While controller is null, nothing is drawn beyond the back handler and the controller-list
    // request.
    if (controller != null) {
        // This effect enters composition only after controller becomes non-null. Being keyed on
        // Unit, it fires once then and is not rerun if a different non-null controller arrives
        // later. Door times are requested before the clock, and only when showTimes is true.
        LaunchedEffect(key1 = Unit) {
            if (showTimes) {
                sendCommand.invoke(
                    ByteCommand(
                        TypeCommand.READ_DOOR_TIMES,
                        controllerDto = controller.toControllerDto()
                    )
                )
            }
            sendCommand.invoke(
                ByteCommand(
                    TypeCommand.READ_CONTROLLER_TIME,
                    controllerDto = controller.toControllerDto()
                )
            )
        }
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back from the header clears sendFirst and then calls backPressed. The system back
            // gesture goes straight to backPressed through BackPressedHandler.
            CVHeader(
                modifier = Modifier.background(Color.White),
                headerText = "Параметры  контроллера",
                showMenu = dropDownMenu,
                onBackListener = {
                    sendFirst.value = false
                    backPressed.invoke()
                },
            )
            BlockMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.End),
                dropDownKey = dropDownMenu,
                list = createMenuList(
                    sendCommand = sendCommand,
                    dropDownKey = dropDownMenu,
                    controller = controller
                )
            )
            BlockConverter(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
                controller = controller,
                time = time
            )
            // The door block needs both showTimes and a loaded doorTimes, so it stays hidden until
            // the READ_DOOR_TIMES reply has been passed in.
            if (showTimes && doorTimes != null) {
                BlockOpenDoor(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen._8gkdp),
                            top = dimensionResource(id = R.dimen._5gkdp),
                            end = dimensionResource(id = R.dimen._8gkdp)
                        ),
                    doorTimesDto = doorTimes.toDoorTimesDto(),
                    sendCommand = sendCommand,
                    controller.toControllerDto()
                )
            }

        }
    }

}

/**
 * Card of read-only controller fields plus the clock line.
 */
@Composable
private fun BlockConverter(modifier: Modifier, controller: Controller, time: String) {
    val updateTime = remember { mutableStateOf("") }
    // This runs on every recomposition, so the newest time parameter always overwrites the state.
    // LaunchTime receives this same MutableState object.
    updateTime.value = time
    Card(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                top = dimensionResource(id = R.dimen._2gkdp),
                end = dimensionResource(id = R.dimen._4gkdp),
            ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        elevation = dimensionResource(id = R.dimen._3gkdp)
    ) {
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OneField(
                subtitle = "Модель",
                text = controller.name
            )
            OneField(
                subtitle = "Firmware",
                text = controller.firmware,
            )
            OneField(
                subtitle = "Число событий",
                text = controller.memSize.toString(),
            )
            // The key count is derived from the event memory as memSize minus 24. For example, a
            // memSize of 1024 shows 1000 keys.
            OneField(
                subtitle = "Число ключей",
                text = (controller.memSize - 24).toString()
            )
            // The wiegand flag is shown as a text description of which card-code bytes are
            // written, not as a yes/no image like the flags below.
            OneField(
                subtitle = "Режим записи",
                text = modeWrite(controller.wiegand),
            )
            OneFieldImage(
                subtitle = "Банк x2",
                exist = controller.banks
            )
            OneFieldImage(
                subtitle = "Join",
                exist = controller.join
            )
            OneFieldImage(
                subtitle = "ModeX",
                exist = controller.modeX
            )
            // An empty time string means no clock value yet, so both the "Время" row and
            // LaunchTime are left out until the READ_CONTROLLER_TIME reply arrives.
            if (updateTime.value.isNotEmpty()) {
                OneField(
                    subtitle = "Время",
                    text = updateTime.value
                )
            }


            Spacer(
                modifier = modifier.height(
                    dimensionResource(
                        id = R.dimen._5gkdp
                    )
                )
            )
        }
        if (updateTime.value.isNotEmpty()) {
            LaunchTime(updateTime = updateTime)
        }
    }
}

/**
 * true gives "upper 3 bytes of the card code"; false gives "lower 3 plus upper 3 bytes of the card
 * code".
 */
private fun modeWrite(wiegand: Boolean): String {
    return if (wiegand) {
        "3 старших байта кода карты"
    } else {
        "3 младших + 3 старших байта кода карты"
    }

}

/**
 * Builds the drop-down items again on each recomposition. The single item sends SYNC_TIME for this
 * controller and then closes the menu through the shared dropDownKey state.
 */
private fun createMenuList(
    sendCommand: (ByteCommand) -> Unit,
    dropDownKey: MutableState<Boolean>,
    controller: Controller
): List<ItemMenu> {
    return listOf(
        ItemMenu(
            resId = R.drawable.ic_sync_time,
            text = "Синхронизировать",
            listener = {
                sendCommand.invoke(ByteCommand(TypeCommand.SYNC_TIME, controllerDto = controller.toControllerDto()))
                dropDownKey.value = false
            }
        )

    )
}

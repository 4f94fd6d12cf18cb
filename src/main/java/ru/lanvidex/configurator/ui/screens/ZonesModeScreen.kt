/*
 * Shows a controller's operating mode and its zone list, lets the user pick and write back a new
 * mode, and opens an edit dialog for any zone. ZonesModeScreen sends a read command once a
 * controller is known. The result comes back from the caller as the mode parameter, which fills
 * the local dropdown state and the zone list. All commands leave through the sendCommand callback.
 * Each zone row from CustomZones owns its own dialog flag, and getStringByPosition turns a zone's
 * access code into a label.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.dialog.DialogEditZones
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.Interval
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.ui.widjet.Week
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * The caller supplies both the controller (dto) and the decoded mode. The screen only builds
 * ByteCommand values and passes them to sendCommand, so it never talks to the device directly.
 */
@Composable
fun ZonesModeScreen(
    modifier: Modifier,
    dto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    mode: PackageZonesMode?
) {
    // Routes the system back gesture to the same backPressed callback that the header's back arrow
    // calls.
    BackPressedHandler(backPressed)
    // This local copy of the mode is what the dropdown reads and edits. It holds a default
    // PackageZonesMode until the caller supplies a non-null mode.
    val state: MutableState<PackageZonesMode> = remember {
        mutableStateOf(PackageZonesMode())
    }
    // This runs on every recomposition: whenever mode is non-null, it overwrites the local state
    // with it.
    if (mode != null) {
        state.value = mode
    }
    // Read the controller mode once, as soon as the controller is known
    val stateBl: MutableState<Boolean> = remember { mutableStateOf(true) }
    // The flag clears only after the command has gone out. While dto is null, each recomposition
    // checks again and sends nothing. The flag is remembered, so a screen that leaves and
    // re-enters composition starts at true and reads again.
    if (stateBl.value) {
        if (dto != null) {
            sendCommand(ByteCommand(TypeCommand.READ_CONTROLLER_MODE, controllerDto = dto))
            stateBl.value = false
        }
    }
    // The three references stack vertically: the header at the top, the mode card under it, and
    // the zone list under the card.
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        val (
            header,
            dropDown,
            list) = createRefs()

//////////////////Header/////////////////////////////////
        CVHeader(
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.matchParent

            }.background(color = Color.White),
            headerText = "Режимы",
            onBackListener = { backPressed() }
        )
///////////////////End Header////////////////////////////
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._4gkdp),
                    top = dimensionResource(R.dimen._10gkdp),
                    end = dimensionResource(R.dimen._4gkdp)
                )
                .constrainAs(dropDown) {
                    top.linkTo(header.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        dimensionResource(R.dimen._3gkdp)
                    )
                )
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Labels are listed in the same order as getStringByPosition maps codes 0 to 3, so the
            // position shown for modePosition 2 is "Свободный".
            val items = listOf(
                "Норма",
                "Блокировка",
                "Свободный",
                "Ожидание"
            )
            // This is the open or closed flag of the dropdown. It is handed to CVBoxDropDown as
            // state, not as a value, so the widget can toggle it.
            val state2 = remember { mutableStateOf(false) }
            CVBoxDropDown(
                modifier = Modifier
                    .height(dimensionResource(R.dimen._25gkdp))
                    .padding(start = dimensionResource(R.dimen._10gkdp), end = dimensionResource(R.dimen._10gkdp)),
                dropDown = state2,
                position = state.value.modePosition,
                text = "Режим",
                listDropDown = items,
                onChoose = {
                    var chPack = state.value
                    chPack = chPack.copy(modePosition = it)
                    state.value = chPack
                }
            )
            // The save button appears only once a mode has arrived and the local position differs
            // from it. With mode null there is nothing to compare against, so the button is
            // hidden.
            if (mode?.modePosition != state.value.modePosition && mode != null) {
                CustomButton(
                    modifier = Modifier
                        .align(alignment = Alignment.Start)
                        .padding(
                            start = dimensionResource(R.dimen._6gkdp),
                            top = dimensionResource(R.dimen._5gkdp),
                            bottom = dimensionResource(R.dimen._5gkdp)
                        )
                        .width(dimensionResource(R.dimen._75gkdp)),
                    onClick = {
                        dto?.also {
                            // Writes the chosen position as the command entry. A null modePosition
                            // is sent as 0, the position labelled "Норма". With a null dto the
                            // click sends nothing.
                            sendCommand(
                                ByteCommand(
                                    typeCommand = TypeCommand.WRITE_CONTROLLER_MODE,
                                    entry = state.value.modePosition ?: 0,
                                    controllerDto = it
                                )
                            )
                        }
                    },
                    text = "Сохранить"
                )
            }
        }
        // The zone list is drawn only when both mode and its list are non-null. Otherwise the
        // layout has just the header and the mode card.
        mode?.list?.also { zones ->

            LazyColumn(
                modifier = Modifier
                    .constrainAs(list) {
                        top.linkTo(dropDown.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(
                        start = dimensionResource(R.dimen._4gkdp),
                        top = dimensionResource(R.dimen._5gkdp),
                        end = dimensionResource(R.dimen._4gkdp),
                    ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._4gkdp)),

                ) {
                // The zero-based index goes to the row as numberZones. isModeZone is left at its
                // default of true, so these rows take the WRITE_MODE_ZONE save path.
                itemsIndexed(zones) { index, item ->

                    CustomZones(
                        zoneDto = item,
                        numberZones = index,
                        dto = dto,
                        sendCommand = sendCommand,
                    )

                }
            }
        }
    }
}

/**
 * Draws one zone as a white card: its number, day, interval and access type. Tapping anywhere on
 * the card sets editZonesDialog, which brings up DialogEditZones. The flag is remembered per row,
 * so each row opens and closes its dialog on its own. The dialog gets the zone and its zero-based
 * index, and the save handler is chosen by isModeZone.
 */
@Composable
internal fun CustomZones(
    modifier: Modifier = Modifier,
    zoneDto: ZoneDto,
    numberZones: Int,
    sendCommand: (ByteCommand) -> Unit,
    dto: ControllerDto?,
    isModeZone: Boolean = true,
) {
    val editZonesDialog = remember {
        mutableStateOf(false)
    }
    // Padding comes first, so the top gap lies outside the tappable area and outside the white
    // fill. Clip comes before background, so the white fill gets the rounded corners.
    ConstraintLayout(
        modifier = modifier
            .then(
                Modifier
                    .padding(top = dimensionResource(R.dimen._2gkdp))
                    .fillMaxWidth()
            )
            .clickable { editZonesDialog.value = true }
            .clip(
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen._3gkdp)
                )
            )
            .background(color = Color.White),
    ) {
        val (
            numberZone,
            day,
            week,
            interval,
            intervalValue,
            type,
            typeValue
        ) = createRefs()

        // A vertical guideline at 45% of the card width separates the label column from the
        // values. For example, on a 400dp card it sits at 180dp.
        val guideline = createGuidelineFromStart(fraction = 0.45f)

        // Shows numberZones plus one, so the zone at index 0 is labelled "1".
        TextComposeDp(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen._5gkdp)
                )
                .constrainAs(numberZone) {
                    start.linkTo(parent.start)

                },
            color = Color.Gray,
            text = (numberZones + 1).toString(),
            size = 20
        )

        TextComposeDp(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._10gkdp),
                    top = dimensionResource(R.dimen._5gkdp),
                )
                .constrainAs(day) {
                    start.linkTo(numberZone.end)

                },
            color = Color.Gray,
            text = "День",
            size = 18
        )
        // The Week widget starts at the guideline, just under the "День" label, and draws from the
        // same zoneDto.
        Week(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen._2gkdp),
                    end = dimensionResource(R.dimen._10gkdp)
                )
                .constrainAs(week) {
                    start.linkTo(guideline)
                    top.linkTo(day.bottom)

                },
            zoneDto = zoneDto
        )

        TextComposeDp(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._10gkdp),
                    top = dimensionResource(R.dimen._5gkdp),
                )
                .constrainAs(interval) {
                    start.linkTo(numberZone.end)
                    top.linkTo(day.bottom)

                },
            color = Color.Gray,
            text = "Интервал",
            size = 18
        )

        // Linking both its start and its end centres the Interval widget between the end of the
        // "Интервал" label and the guideline. Its top sits below the week row.
        Interval(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen._5gkdp),
                    end = dimensionResource(R.dimen._10gkdp)
                )
                .constrainAs(intervalValue) {
                    start.linkTo(interval.end)
                    end.linkTo(guideline)
                    top.linkTo(week.bottom)

                },
            zoneDto = zoneDto
        )
        TextComposeDp(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._10gkdp),
                    top = dimensionResource(R.dimen._5gkdp),
                    bottom = dimensionResource(R.dimen._5gkdp)
                )
                .constrainAs(type) {
                    start.linkTo(numberZone.end)
                    top.linkTo(interval.bottom)
                },
            color = Color.Gray,
            text = "Тип",
            size = 18
        )
        // This shares the horizontal bounds of the Interval widget and the top of the "Тип" label.
        // Its text is the zone's access code after it passes through getStringByPosition.
        TextComposeDp(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen._5gkdp), bottom = dimensionResource(R.dimen._5gkdp))
                .constrainAs(typeValue) {
                    start.linkTo(interval.end)
                    top.linkTo(interval.bottom)
                    end.linkTo(guideline)

                },
            color = Color.Black,
            text = zoneDto.positionAccess.getStringByPosition(),
            size = 18
        )
        if (editZonesDialog.value) {
            DialogEditZones(
                onClickClose = CustomZonesCloseDialog(editZonesDialog),
                // A zone of the controller's mode is written by WRITE_MODE_ZONE, a time zone by
                // WRITE_ZONE. With a null dto, saving does nothing and the dialog stays open.
                onSave = if (isModeZone) {
                    CustomZonesZoneSelected(dto, editZonesDialog, numberZones, sendCommand)
                } else {
                    CustomZonesSendZone(dto, editZonesDialog, numberZones, sendCommand)
                },
                zones = zoneDto,
                numberZones = numberZones
            )
        }
    }
}
/**
 * Maps an access or mode code to its label: 1, 2 and 3 have their own names, and every other value
 * falls to "Норма". For example, 3 gives "Ожидание", while 0, -1 or 5 all give "Норма".
 */
private fun Int.getStringByPosition(): String {
    return when (this) {
        1 -> "Блокировка"
        2 -> "Свободный"
        3 -> "Ожидание"
        else -> "Норма"
    }
}

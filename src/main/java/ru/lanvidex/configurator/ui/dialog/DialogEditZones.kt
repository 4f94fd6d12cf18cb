/*
 * Shows a full-width modal dialog for editing one zone's weekly schedule, its start and end times
 * and, for zones with access, an access mode. A remembered state holds a copy of the passed
 * ZoneDto. The week selector, both time pickers and the drop-down all read and write that one
 * state. Edits reach the caller only when the save button passes the current value to onSave.
 * Dismissing the dialog or pressing the header's close action only calls onClickClose.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTime
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.ui.widjet.WeekClickable
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * Both callbacks are optional, and a null one makes its action do nothing. The header shows
 * numberZones + 1, so the default value of 1 titles the dialog with 2.
 */
@Composable
fun DialogEditZones(
    onClickClose: (() -> Unit)? = null,
    onSave: ((ZoneDto) -> Unit)? = null,
    zones: ZoneDto,
    numberZones: Int = 1
) {
    // Edited copy of the zone; changes reach the caller only through onSave
    val zone = remember {
        // remember has no keys, so the first copy is kept for as long as the dialog stays in
        // composition. A different zones argument passed on a later recomposition does not replace
        // the edits.
        mutableStateOf(zones.copy())
    }
    // usePlatformDefaultWidth = false lets the card span the window width, minus the card's own
    // side padding, instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = {
            onClickClose?.invoke()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        Card (
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen._5gkdp),
                end = dimensionResource(id = R.dimen._5gkdp)
            ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        Color.White
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is chosen from the original argument's withAccess, not from the edited
                // copy. Each prefix ends with a space so the number follows it, so numberZones 0
                // gives the prefix followed by 1.
                val text = if (!zones.withAccess) "Редактирование зоны " else "Редактрование режима "
                CVHeaderDialog(Modifier, text + (numberZones+1), { onClickClose?.invoke() })
                // WeekClickable receives the state holder itself, not its value, so it can write
                // its changes straight into the shared edited zone.
                WeekClickable(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen._5gkdp),
                        end = dimensionResource(id = R.dimen._5gkdp)
                    ), zoneDto = zone)
                Column(modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen._5gkdp),
                    end = dimensionResource(id = R.dimen._5gkdp)
                ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = dimensionResource(id = R.dimen._10gkdp)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextComposeDp(
                            modifier = Modifier.weight(0.5f),
                            Color.Gray,
                            text = "Начало работы",
                            size = 18
                        )
                        // Both time rows pass the same state holder. The start flag is the only
                        // argument that differs between the two CustomTime calls.
                        CustomTime(
                            zoneDto = zone,
                            start = true,
                        )
                    }
                    Row(Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = R.dimen._5gkdp)
                        ),
                        verticalAlignment = Alignment.CenterVertically
                        ) {
                        TextComposeDp(
                            modifier = Modifier.weight(0.5f),
                            Color.Gray,
                            text = "Конец работы",
                            size = 18
                        )
                        CustomTime(
                            zoneDto = zone,
                            start = false,
                        )
                    }
                    // The access-mode picker appears only for zones whose original withAccess is
                    // true.
                    if (zones.withAccess) {
                        val accessTextList = listOf("Норма", "Блокировка", "Свободный", "Ожидание")
                        // This expansion flag is remembered inside the if branch, so it is dropped
                        // whenever the branch leaves composition.
                        val isExpanded = remember {
                            mutableStateOf(false)
                        }
                        // positionAccess serves as an index into accessTextList, so it is expected
                        // in 0..3. onChoose builds a new ZoneDto with copy and assigns it,
                        // replacing the state's value so readers of zone recompose. For example,
                        // choosing the third entry stores 2.
                        CVBoxDropDown(
                            modifier = Modifier.padding(
                                top = dimensionResource(id = R.dimen._5gkdp)
                            ),
                            dropDown = isExpanded,
                            position = zone.value.positionAccess,
                            text = "Режим доступа",
                            listDropDown = accessTextList,
                            onChoose = { index ->
                                zone.value = zone.value.copy(positionAccess = index)
                            },
                            sizeText = 18
                        )
                    }
                    // align(Alignment.CenterHorizontally) is available because this modifier is
                    // built inside the Column scope. It centres the fixed-width button in that
                    // column.
                    val modifierBtnSave = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(id = R.dimen._100gkdp))
                        .padding(
                            top = dimensionResource(id = R.dimen._15gkdp),
                            bottom = dimensionResource(id = R.dimen._10gkdp)
                        )
                    // Pressing save only hands the edited zone to onSave. The dialog does not
                    // close itself, so dismissing it after saving is left to the caller.
                    CustomButton(
                        modifier = modifierBtnSave,
                        onClick = {
                            onSave?.invoke(zone.value)
                        },
                        text = "Сохранить",
                    )
                }
            }
        }
    }
}

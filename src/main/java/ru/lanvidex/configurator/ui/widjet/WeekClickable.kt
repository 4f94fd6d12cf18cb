/*
 * Shows a row of seven tappable day chips, Monday to Sunday, bound to the weekday flags of a
 * ZoneDto held in caller-owned state. Each flag seeds a per-day local state, which ItemWeek reads
 * for the chip colour. A tap flips that local state and then replaces zoneDto.value with a copy
 * that has the same day inverted. Anyone reading zoneDto sees the new object.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.primaryColor
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

@Composable
fun WeekClickable(
    modifier: Modifier = Modifier,
    zoneDto: MutableState<ZoneDto>
) {

    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // Seven references, one per chip, in the same order they are passed to the chain below.
        val (mon, tue, wed, thu, fri, sat, sun) = createRefs()
        // SpreadInside pins the first and last chips to the row edges and shares the leftover
        // width equally between the chips, so the chain alone sets every horizontal position.
        createHorizontalChain(
            mon,
            tue,
            wed,
            thu,
            fri,
            sat,
            sun,
            chainStyle = ChainStyle.SpreadInside
        )

        // Each chip keeps its own copy of the day flag, keyed on the matching zoneDto field; if
        // zoneDto is replaced from outside, the copy is read again so the colours follow the
        // DTO.
        val statMon = remember(zoneDto.value.mon) { mutableStateOf(zoneDto.value.mon) }
        val statTue = remember(zoneDto.value.tue) { mutableStateOf(zoneDto.value.tue) }
        val statWed = remember(zoneDto.value.wed) { mutableStateOf(zoneDto.value.wed) }
        val statThu = remember(zoneDto.value.thu) { mutableStateOf(zoneDto.value.thu) }
        val statFri = remember(zoneDto.value.fri) { mutableStateOf(zoneDto.value.fri) }
        val statSat = remember(zoneDto.value.sat) { mutableStateOf(zoneDto.value.sat) }
        val statSun = remember(zoneDto.value.sun) { mutableStateOf(zoneDto.value.sun) }


        // Only Monday is linked to the parent start. Every later chip aligns its top to the
        // previous chip, so the whole row shares Monday's top edge.
        ItemWeek(
            modifier = Modifier.constrainAs(mon) { start.linkTo(parent.start) },
            day = statMon,
            textDay = "Пн",
            onClick = { zoneDto.value = zoneDto.value.copy(mon = !zoneDto.value.mon) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(tue) { top.linkTo(mon.top) },
            day = statTue,
            textDay = "Вт",
            onClick = { zoneDto.value = zoneDto.value.copy(tue = !zoneDto.value.tue) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(wed) { top.linkTo(tue.top) },
            day = statWed,
            textDay = "Ср",
            onClick = { zoneDto.value = zoneDto.value.copy(wed = !zoneDto.value.wed) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(thu) { top.linkTo(wed.top) },
            day = statThu,
            textDay = "Чт",
            onClick = { zoneDto.value = zoneDto.value.copy(thu = !zoneDto.value.thu) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(fri) { top.linkTo(thu.top) },
            day = statFri,
            textDay = "Пт",
            onClick = { zoneDto.value = zoneDto.value.copy(fri = !zoneDto.value.fri) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(sat) { top.linkTo(fri.top) },
            day = statSat,
            textDay = "Сб",
            onClick = { zoneDto.value = zoneDto.value.copy(sat = !zoneDto.value.sat) }
        )

        ItemWeek(
            modifier = Modifier.constrainAs(sun) { top.linkTo(sat.top) },
            day = statSun,
            textDay = "Вс",
            onClick = { zoneDto.value = zoneDto.value.copy(sun = !zoneDto.value.sun) }
        )
    }
}

/**
 * Draws one day chip: primaryColor when the day flag is true, gray when it is false. Its only job
 * on a click is to update that flag and call onClick.
 */
@Composable
private fun ItemWeek(modifier: Modifier, day: MutableState<Boolean>, textDay: String, onClick: () -> Unit) {
    // A click flips the local flag first, which recolours the card, and then calls onClick, which
    // toggles the same day in zoneDto; both start from the same value, so the two stay in step.
    Card(
        modifier = modifier.clickable() {
            // Example: if mon is false, this line sets the local flag to true and onClick sets
            // zoneDto.mon to true. The remember key then changes from false to true, so the next
            // recomposition builds a fresh state holding true.
            day.value = !day.value
            onClick.invoke()
        },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        backgroundColor = if (day.value) primaryColor else Color.Gray,
    ) {
        // The fixed square size, with wrapContent alignment on both axes, centres the day label
        // inside the card.
        TextComposeDp(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._18gkdp))
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically),
            color = Color.White,
            text = textDay,
            size = 18
        )
    }

}

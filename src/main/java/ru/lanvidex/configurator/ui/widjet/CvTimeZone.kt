/*
 * Renders one schedule zone as a single row: seven weekday labels, a 5 dp gap, then the start
 * time, a dash and the end time. All eleven elements sit in a ConstraintLayout and are tied into
 * one horizontal chain with SpreadInside, so the first element is pinned to the parent's start,
 * the last to its end, and the spare width is shared out between them. When isActive is false the
 * whole row is light grey. When it is true, each day label follows its own flag in the ZoneDto,
 * and the times are always dark.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.data.utils.extensional.addStartZero
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

@Composable
fun CvTimeZone(
    modifier: Modifier = Modifier,
    zoneDto: ZoneDto,
    isActive: Boolean = false
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // The eleven refs are taken by position from createRefs. Their order here and in the chain
        // below sets the order on screen, so any new element must be added to both lists.
        val (mon, tue, wed, thu, fri, sat, sun, space, startTime, delim, endTime) = createRefs()
        // With SpreadInside, no spare space goes before the first element or after the last. The
        // start.linkTo calls below repeat the chain order.
        createHorizontalChain(
            mon, tue, wed, thu, fri, sat, sun, space, startTime, delim, endTime,
            chainStyle = ChainStyle.SpreadInside
        )
        // Day labels are dark only when the zone is active and the day is enabled
        TextComposeDp(
            Modifier.constrainAs(mon) {
                start.linkTo(parent.start)
            },
            if (isActive && zoneDto.mon) Color.Black else Color.LightGray,
            text = "Пн",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(tue) {
                start.linkTo(mon.end)
            },
            if (isActive && zoneDto.tue) Color.Black else Color.LightGray,
            text = "Вт",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(wed) {
                start.linkTo(tue.end)
            },
            if (isActive && zoneDto.wed) Color.Black else Color.LightGray,
            text = "Ср",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(thu) {
                start.linkTo(wed.end)
            },
            if (isActive && zoneDto.thu) Color.Black else Color.LightGray,
            text = "Чт",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(fri) {
                start.linkTo(thu.end)
            },
            if (isActive && zoneDto.fri) Color.Black else Color.LightGray,
            text = "Пт",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(sat) {
                start.linkTo(fri.end)
            },
            if (isActive && zoneDto.sat) Color.Black else Color.LightGray,
            text = "Сб",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(sun) {
                start.linkTo(sat.end)
            },
            if (isActive && zoneDto.sun) Color.Black else Color.LightGray,
            text = "Вс",
            size = 14
        )
        // The spacer is a chain element of fixed 5 dp width. Because of this, the days and the
        // times are always at least that far apart, plus their share of the spread.
        Spacer(
            modifier = Modifier
                .width(5.dp)
                .constrainAs(space) {
                    start.linkTo(sun.end)
                }
        )
        // The time texts ignore the day flags and depend only on isActive. Hour and minute each
        // pass through addStartZero before they are joined with a colon.
        TextComposeDp(
            Modifier.constrainAs(startTime) {
                start.linkTo(space.end)
            },
            if (isActive) Color.Black else Color.LightGray,
            text = zoneDto.hourStart.addStartZero() + ":" + zoneDto.minStart.addStartZero(),
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(delim) {
                start.linkTo(startTime.end)
            },
            if (isActive) Color.Black else Color.LightGray,
            text = "-",
            size = 14
        )
        TextComposeDp(
            Modifier.constrainAs(endTime) {
                start.linkTo(delim.end)
            },
            if (isActive) Color.Black else Color.LightGray,
            text = zoneDto.hourEnd.addStartZero() + ":" + zoneDto.minEnd.addStartZero(),
            size = 14
        )
    }
}

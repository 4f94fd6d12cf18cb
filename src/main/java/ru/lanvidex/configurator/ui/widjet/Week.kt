/*
 * Shows a full-width row of seven weekday labels, Monday to Sunday, and colours each one black
 * when the matching day flag in zoneDto is true and light gray when it is false. A
 * ConstraintLayout horizontal chain places the labels, and each label also links its start to the
 * end of the label before it.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * Reads only the seven boolean day flags of zoneDto. fillMaxWidth is added to the caller's
 * modifier so the chain has the whole row width to spread across.
 */
@Composable
fun Week(
    modifier: Modifier = Modifier,
    zoneDto: ZoneDto,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
        content = {
            val (mon, tue, wen, th, fr, st, sun) = createRefs()

            createHorizontalChain(
                mon,
                tue,
                wen,
                th,
                fr,
                st,
                sun,
                chainStyle = ChainStyle.SpreadInside
            )

            TextComposeDp(
                modifier = Modifier
                    .constrainAs(mon) {
                        // With ChainStyle.SpreadInside, Monday sits at the parent's start, Sunday
                        // at its end, and leftover width is split evenly over the six gaps. For
                        // example, a 350-wide row with seven labels 30 wide each leaves 140, so
                        // each gap is about 23.
                        start.linkTo(parent.start)
                    },
                color = if (zoneDto.mon) Color.Black else Color.LightGray,
                text = "Пн",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(tue) {
                        start.linkTo(mon.end)
                    },
                color = if (zoneDto.tue) Color.Black else Color.LightGray,
                text = "Вт",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(wen) {
                        // The ref named wen is coloured from zoneDto.wed.
                        start.linkTo(tue.end)
                    },
                color = if (zoneDto.wed) Color.Black else Color.LightGray,
                text = "Ср",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(th) {
                        start.linkTo(wen.end)
                    },
                color = if (zoneDto.thu) Color.Black else Color.LightGray,
                text = "Чт",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(fr) {
                        start.linkTo(th.end)
                    },
                color = if (zoneDto.fri) Color.Black else Color.LightGray,
                text = "Пт",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(st) {
                        // The ref named st is coloured from zoneDto.sat.
                        start.linkTo(fr.end)
                    },
                color = if (zoneDto.sat) Color.Black else Color.LightGray,
                text = "Сб",
                size = 18
            )
            TextComposeDp(
                modifier = Modifier
                    .constrainAs(sun) {
                        // Sunday is the last element of the chain, so the chain itself pins its
                        // end to the parent's end.
                        start.linkTo(st.end)
                    },
                color = if (zoneDto.sun) Color.Black else Color.LightGray,
                text = "Вс",
                size = 18
            )
        }
    )
}

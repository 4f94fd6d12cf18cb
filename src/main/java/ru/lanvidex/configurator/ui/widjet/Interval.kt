/*
 * Renders a zone's start and end times as one black text line of size 18. Each hour and minute is
 * passed through addStartZero, then joined with colons and a spaced dash.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.lanvidex.data.utils.extensional.addStartZero
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * The zone's time interval as "HH:MM - HH:MM".
 */
@Composable
fun Interval(
    modifier: Modifier = Modifier,
    zoneDto: ZoneDto
) {
    TextComposeDp(
        modifier = modifier,
        color = Color.Black,
        text = zoneDto.hourStart.addStartZero() + ":" + zoneDto.minStart.addStartZero() +
                " - " + zoneDto.hourEnd.addStartZero() + ":" + zoneDto.minEnd.addStartZero(),
        size = 18
    )
}

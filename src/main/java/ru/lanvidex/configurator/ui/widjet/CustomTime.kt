/*
 * Shows an hour picker and a minute picker side by side, separated by a colon, for either the
 * start or the end time of a zone. Each picker keeps its selection in remembered state that is
 * seeded once from zoneDto. Its callback copies that selection back into the matching field of the
 * current ZoneDto object. The start flag picks which pair of fields is read and written.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

@Composable
fun CustomTime(
    modifier: Modifier = Modifier,
    zoneDto: MutableState<ZoneDto>,
    start: Boolean = true
) {

    // Holds "00" through "23": padStart makes single digits two characters, so 7 becomes "07". The
    // list is rebuilt on every recomposition.
    val hours = ArrayList<String>()
    for (i in 0 .. 23)
        hours.add("${i}".padStart(2, '0'));

    // Uses the same two-digit formatting for 0 through 59.
    val minutes = ArrayList<String>()
    for (i in 0 .. 59)
        minutes.add("${i}".padStart(2, '0'));


    Row(
        modifier = modifier
            .background(Color.White)
        ,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember has no key, so the value is read from zoneDto only on first composition, and
        // later changes to zoneDto do not reset the selection.
        val hoursSelected  = remember { mutableStateOf(if (start)zoneDto.value.hourStart else zoneDto.value.hourEnd ) }
        val expanded = remember { mutableStateOf(false) }
        val minutesSelected =  remember { mutableStateOf(if(start)zoneDto.value.minStart else zoneDto.value.minEnd) }
        val minuteExpanded = remember { mutableStateOf(false) }

        CustomBoxDropDownWithoutText(
            modifier = Modifier,
            expanded,
            hoursSelected,
            hours,
            {
                // Assigns to a field of the existing object rather than to zoneDto.value, so the
                // state keeps holding the same instance.
                if (start)
                    zoneDto.value.hourStart = hoursSelected.value
                else
                    zoneDto.value.hourEnd = hoursSelected.value
            }
        )

        TextComposeDp(
            text = " : ",
            size = 18
        )

        CustomBoxDropDownWithoutText(
            modifier = Modifier,
            minuteExpanded,
            minutesSelected,
            minutes,
            {
                if (start)
                    zoneDto.value.minStart = minutesSelected.value
                else
                    zoneDto.value.minEnd = minutesSelected.value
            }
        )
    }

}

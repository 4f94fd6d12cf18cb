/*
 * Acts as a no-argument callback that inverts the fri flag on the ZoneDto held in the state, so
 * two calls restore it.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

class ToggleFriday
constructor(private val zoneDto: MutableState<ZoneDto>): Function0<Unit> {
    override fun invoke() {
        zoneDto.value.fri = !zoneDto.value.fri
    }
}

/*
 * Handles one zone's checkbox change by toggling a shared active flag and writing the result into
 * the key's zone entry at index.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

class ZoneCardActiveToggle(
    private val cardActive: MutableState<Boolean>,
    private val keyDto: MutableState<KeyDto>,
    private val index: Int
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // The flag is flipped from its current value, and the checked argument is ignored.
        cardActive.value = !cardActive.value
        keyDto.value.cardZoneDtos[index].active = cardActive.value
    }

}

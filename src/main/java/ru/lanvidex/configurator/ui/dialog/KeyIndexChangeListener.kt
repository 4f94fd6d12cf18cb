/*
 * Stores a selected index as resKey's flag, assigning a copy rather than mutating the value.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

internal class KeyIndexChangeListener(
    private val resKey: MutableState<KeyDto>,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        resKey.value = resKey.value.copy(flag = it)
    }
}

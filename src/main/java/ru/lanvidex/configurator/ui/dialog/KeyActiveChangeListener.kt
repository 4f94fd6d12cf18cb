/*
 * Applies a Boolean toggle as resKey's isShort, rebuilds mask for that setting, then resizes
 * editKey so it matches the new mask.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState
import ru.lanvidex.configurator.utils.maskKey.MaskVisualTransformation
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.data.utils.extensional.onlyZeroKey
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

internal class KeyActiveChangeListener(
    private val resKey: MutableState<KeyDto>,
    private val mask: MutableState<MaskVisualTransformation>,
    private val typeMaskKeys: TypeMaskKeys,
    private val editKey: MutableState<String>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        resKey.value = resKey.value.copy(isShort = it)
        // The mask is replaced before start is read, so the resize works from the new mask.
        mask.value = MaskVisualTransformation(
            typeMaskKeys = typeMaskKeys,
            shortKeys = it
        )
        // Trim or left-pad the entered key so its length matches the new mask
        val start = mask.value.mask.onlyZeroKey()
        val end = editKey.value.onlyZeroKey()
        // Example: start 6 and end 8 keep substring(2, 8); equal counts take the else branch,
        // where repeat(0) adds nothing.
        if (end > start) {
            editKey.value = editKey.value.substring(end - start, end)
        } else {
            editKey.value = "0".repeat(start - end).plus(editKey.value)
        }
    }
}

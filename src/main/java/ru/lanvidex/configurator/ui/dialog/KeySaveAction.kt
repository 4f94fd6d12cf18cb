/*
 * Sets the key to code2HexByType of editKey, the mask type and isShort, marks it active, then
 * hands resKey's value to onClickSave when one is set.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.configurator.utils.maskKey.code2HexByType
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

internal class KeySaveAction(
    private val resKey: MutableState<KeyDto>,
    private val editKey: MutableState<String>,
    private val typeMaskKeys: TypeMaskKeys,
    private val onClickSave: ((KeyDto) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // Fields are set on the existing KeyDto, not a copy; resKey is never reassigned here.
        resKey.value.key = code2HexByType(
            editKey.value,
            typeMaskKeys = typeMaskKeys,
            isShort = resKey.value.isShort
        )
        resKey.value.active = true
        onClickSave?.invoke(resKey.value)
    }
}

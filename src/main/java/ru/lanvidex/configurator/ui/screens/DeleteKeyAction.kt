/*
 * Delete action for one key: it hands the bound KeyDto to the listener, then closes the delete
 * dropdown by clearing its state flag.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

private class DeleteKeyAction(
    private val dialogDellListener: (KeyDto) -> Unit,
    private val keyDto: KeyDto,
    private val dropDownDel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dialogDellListener.invoke(keyDto)
        dropDownDel.value = false
    }
}

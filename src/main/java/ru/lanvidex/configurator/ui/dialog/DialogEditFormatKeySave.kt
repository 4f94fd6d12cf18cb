/*
 * OK click handler that first clears the dialog flag and then passes the currently selected id to
 * onSaveClick.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class DialogEditFormatKeySave(private val onDismiss: MutableState<Boolean>, private val onSaveClick: (Int) -> Unit, private val radioCheck: MutableIntState) : () -> Unit {
    override fun invoke() {
        onDismiss.value = false
        onSaveClick(radioCheck.intValue)
    }
}

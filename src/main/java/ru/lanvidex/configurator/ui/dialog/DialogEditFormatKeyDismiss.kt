/*
 * Cancel click handler that closes the dialog by clearing the caller's flag, without saving.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

internal class DialogEditFormatKeyDismiss(private val onDismiss: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        onDismiss.value = false
    }
}

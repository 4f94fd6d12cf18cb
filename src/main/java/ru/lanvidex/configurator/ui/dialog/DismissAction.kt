/*
 * Callable that closes the dialog by setting the shared flag to false, saving nothing.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.MutableState

internal class DismissAction(
    private val onDismiss: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismiss.value = false
    }
}

/*
 * Confirms a factory reset: clears the shared prompt flag, then calls the optional listener if one
 * was given.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.MutableState

internal class ConfirmResetFactory(
    private val resetFactory: MutableState<Boolean>,
    private val resetFactoryListener: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        resetFactory.value = false
        // The flag is cleared first, so the prompt is already closed when the listener runs.
        resetFactoryListener?.invoke()
    }
}

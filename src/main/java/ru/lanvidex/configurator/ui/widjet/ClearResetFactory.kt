/*
 * Closes the factory-reset prompt by clearing the shared flag, without calling any listener.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.MutableState

internal class ClearResetFactory(private val resetFactory: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        resetFactory.value = false
    }
}

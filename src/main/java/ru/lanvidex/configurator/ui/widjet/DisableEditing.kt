/*
 * Turns editing off by setting the shared editable flag to false.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.MutableState

internal class DisableEditing(private val editable: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        editable.value = false
    }
}

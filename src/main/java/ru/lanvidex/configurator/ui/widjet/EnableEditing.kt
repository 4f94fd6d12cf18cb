/*
 * Turns editing on by setting the shared editable flag to true.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.runtime.MutableState

internal class EnableEditing(private val editable: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        editable.value = true
    }
}

/*
 * Turns on the last-events dialog flag, and repeated calls just keep it true.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.compose.runtime.MutableState

internal class ShowLastEventsDialog(private val showDialogLastEvents: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showDialogLastEvents.value = true }
}

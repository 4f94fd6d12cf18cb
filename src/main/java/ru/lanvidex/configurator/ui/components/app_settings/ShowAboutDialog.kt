/*
 * Opens the about dialog by setting its shared flag to true, and never resets it.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.compose.runtime.MutableState

internal class ShowAboutDialog(private val aboutDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { aboutDialog.value = true }
}

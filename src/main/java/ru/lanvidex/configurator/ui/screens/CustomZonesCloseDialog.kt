/*
 * Callback that closes a dialog by setting its shared visibility state to false.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState

internal class CustomZonesCloseDialog(private val editZonesDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        editZonesDialog.value = false
    }
}

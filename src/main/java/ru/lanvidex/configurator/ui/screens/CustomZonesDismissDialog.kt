/*
 * Callback that hides the zone edit dialog by setting its shared flag to false.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState

private class CustomZonesDismissDialog(private val editZonesDialog:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        editZonesDialog.value = false
    }
}

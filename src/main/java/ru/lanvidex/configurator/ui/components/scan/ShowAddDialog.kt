/*
 * Opens the add-device dialog by setting its shared Compose flag to true.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.runtime.MutableState

class ShowAddDialog(
    private val showDialogAdd: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showDialogAdd.value = true
    }

}

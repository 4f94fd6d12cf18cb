/*
 * Hides the key edit dialog, then raises the close-all flag; both are Compose state.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState

private class CloseAllAction(
    private val editKeysDialog: MutableState<Boolean>,
    private val closeAll: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        editKeysDialog.value = false
        closeAll.value = true
    }
}

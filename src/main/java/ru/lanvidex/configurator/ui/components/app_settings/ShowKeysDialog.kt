/*
 * Sets the keys-dialog state to true, which recomposes any composables that read that state.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.compose.runtime.MutableState

internal class ShowKeysDialog(private val dialogKeys: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { dialogKeys.value = true }
}

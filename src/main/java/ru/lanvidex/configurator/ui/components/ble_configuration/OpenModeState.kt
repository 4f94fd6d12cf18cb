/*
 * Copies the view state with only its open mode replaced by the given mode.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class OpenModeState(private val mode: ItemOpenMode) : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(openMode = mode)
    }
}

/*
 * Copies the view state, setting the progress indicator and the process flag to the same given
 * value.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal class ProgressKeysState(private val state: Boolean) : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(
            showProgress = state,
            process = state
        )
    }
}

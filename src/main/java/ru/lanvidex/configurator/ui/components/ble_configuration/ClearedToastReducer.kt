/*
 * Hides the toast and empties its message, leaving all other state unchanged.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

class ClearedToastReducer : Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        return state.copy(showToastMess = false, toastMess = "")
    }

}

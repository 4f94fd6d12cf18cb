/*
 * The collector applies this when a connection arrives while isConnecting is already true: it
 * keeps connected, clears reconnect and hides progress.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object BLEConfViewModelInitConnectingConnectedReducer : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        isConnecting = true,
        reconnect = false,
        showProgress = false
    )
}

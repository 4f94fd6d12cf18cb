/*
 * Mirrors a changed connection flag: true gives isConnecting with reconnect and progress off, and
 * false gives the reverse, with progress shown.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal class BLEConfViewModelInitConnectingConnectionChangedReducer(
    private val connect : Boolean
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        isConnecting = connect,
        reconnect = !connect,
        showProgress = !connect
    )
}

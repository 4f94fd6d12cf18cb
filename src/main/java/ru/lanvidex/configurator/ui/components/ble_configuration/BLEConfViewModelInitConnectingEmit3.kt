package ru.lanvidex.configurator.ui.components.ble_configuration

/**
 * Syncs connection flags: connected means no error and not loading; disconnected means error and
 * loading.
 */
private class BLEConfViewModelInitConnectingEmit3(
    private val connect : Boolean
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        isConnecting = connect,
        isError = !connect,
        isLoading = !connect
    )
}

package ru.lanvidex.configurator.ui.components.network_scan

internal object ConnectingWrongPasswordState : (NetScanViewState) -> NetScanViewState {
    /**
     * Leaves isConnecting untouched, so the connect dialog can show this message.
     */
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            isLoading = false,
            errorMessage = "Неверный пароль"
        )
    }
}

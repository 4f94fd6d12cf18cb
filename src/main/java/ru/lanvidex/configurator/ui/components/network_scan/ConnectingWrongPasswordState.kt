package ru.lanvidex.configurator.ui.components.network_scan

internal object ConnectingWrongPasswordState : (NetScanViewState) -> NetScanViewState {
    /**
     * Leaves showDialog untouched, so the connect dialog can show this message.
     */
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            errorMess = "Неверный пароль"
        )
    }
}

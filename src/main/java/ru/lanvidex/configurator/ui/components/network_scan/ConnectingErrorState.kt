package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.error.ConfiguratorError

internal class ConnectingErrorState(
    private val error: ConfiguratorError
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        // Only loading and the message change, so showDialog stays as it was and the connect
        // dialog remains open to show the error.
        return oldState.copy(
            showProgress = false,
            errorMess = error.shortMessage
        )
    }
}

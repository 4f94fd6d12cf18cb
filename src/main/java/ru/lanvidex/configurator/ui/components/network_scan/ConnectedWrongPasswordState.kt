/*
 * Stops loading and shows a wrong-password message, while showDialog and every other field stay
 * unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object ConnectedWrongPasswordState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            errorMess = "Неверный пароль"
        )
    }
}

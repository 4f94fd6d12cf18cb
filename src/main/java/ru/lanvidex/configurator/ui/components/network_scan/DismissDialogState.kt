/*
 * Closes the dialog, stops loading and clears errorMess to empty, so a reopened dialog shows no
 * old error.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object DismissDialogState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            showDialog = false,
            errorMess = ""
        )
    }
}

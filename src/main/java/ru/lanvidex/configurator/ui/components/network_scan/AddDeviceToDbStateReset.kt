package ru.lanvidex.configurator.ui.components.network_scan

/**
 * Resets only the error text to empty before a device is added to the database, keeping every other field.
 */
class AddDeviceToDbStateReset : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState) = oldState.copy(
        errorMess = ""
    )
}

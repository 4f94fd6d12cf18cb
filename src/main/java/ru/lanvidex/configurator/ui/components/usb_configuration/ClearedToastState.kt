/*
 * State reducer that hides the toast and empties its message text.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

internal object ClearedToastState : (UsbConfigViewState) -> UsbConfigViewState {
    override fun invoke(state: UsbConfigViewState): UsbConfigViewState =
        state.copy(showToast = false, toastMess = "")
}

/*
 * Reducer that turns showToast on and progress off, keeping toastMess and all other fields.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

object ClearError: (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        return p1.copy(
            showToast = true, showProgress = false
        )
    }

}

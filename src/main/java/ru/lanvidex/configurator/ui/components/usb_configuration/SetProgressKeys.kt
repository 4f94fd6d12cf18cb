/*
 * Reducer that sets showProgress and process together to the same given boolean value.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

class SetProgressKeys(private val state: Boolean): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        return p1.copy(showProgress = state, process = state)
    }
}

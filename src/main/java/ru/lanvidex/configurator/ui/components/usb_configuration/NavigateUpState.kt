/*
 * State reducer that sets navigateUp and leaves every other state field as it was.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

internal object NavigateUpState : (UsbConfigViewState) -> UsbConfigViewState {
    override fun invoke(state: UsbConfigViewState): UsbConfigViewState =
        state.copy(navigateUp = true)
}

/*
 * Reducer that sets openMode to the given mode and changes nothing else in the state.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class SetOpenMode(private val mode: ItemOpenMode): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(state: UsbConfigViewState): UsbConfigViewState {
        return state.copy(openMode = mode)
    }

}

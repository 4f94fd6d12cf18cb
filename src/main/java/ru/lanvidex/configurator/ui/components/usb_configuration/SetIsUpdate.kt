/*
 * Reducer that stores base itself as isUpdate and clears showProgress and process.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.IsUpdate

class SetIsUpdate(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // The cast throws if base is not an IsUpdate.
        return p1.copy(
            showProgress = false,
            isUpdate = base as IsUpdate,
            process = false
        )
    }
}

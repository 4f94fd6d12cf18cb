/*
 * Reducer that puts base's message into toastMess and clears both progress flags.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.MessageInfo

class SetMessageInfo (private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // showToast and isErrorByte keep their prior values; base must be a MessageInfo.
        return p1.copy(
            showProgress = false,
            toastMess = (base as MessageInfo).message,
            process = false
        )
    }

}

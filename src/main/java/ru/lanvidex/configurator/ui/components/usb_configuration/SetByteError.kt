package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError

/**
 * The byte error text goes into toastMess, the same field normal info uses; isErrorByte tells
 * the two apart.
 */
class SetByteError(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        return p1.copy(
            toastMess = (base as ByteError).message,
            showToast = true,
            showProgress = false,
            isErrorByte = true
        )
    }

}

/*
 * Forwards a Boolean to UsbRepository.changeStateReceiver and returns nothing.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class StateUsbReceiverUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Boolean, Unit> {
    /**
     * The nullable param is passed without a check, so null reaches the repository unchanged.
     */
    override suspend fun execute(param: Boolean?) {
        repo.changeStateReceiver(param)
    }
}

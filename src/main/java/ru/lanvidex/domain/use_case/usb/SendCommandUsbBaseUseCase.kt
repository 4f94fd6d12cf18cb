/*
 * Calls UsbRepository.sendCommandBase with no arguments and returns nothing; the Void? parameter
 * is ignored, so callers pass null.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandUsbBaseUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Void?, Unit> {
    override suspend fun execute(param: Void?) {
        repo.sendCommandBase()
    }
}

/*
 * Passes a ByteCommand to UsbRepository.sendCommand and returns nothing.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandUsbUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<ByteCommand, Unit> {
    override suspend fun execute(param: ByteCommand?) {
        // The parameter must be non-null: the !! operator throws NullPointerException before the
        // repository is reached.
        repo.sendCommand(param!!)
    }
}

/*
 * Forwards a connection request to the injected UsbRepository, passing the integer parameter
 * through untouched.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectUsbUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Int, Unit> {
    /**
     * A null param reaches tryConnectionDevice as is.
     */
    override suspend fun execute(param: Int?) {
        repo.tryConnectionDevice(param)
    }
}

/*
 * Returns the repository's isConnecting Boolean flow so callers can observe the connection state;
 * the parameter is ignored.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class StateConnectingUsbUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Void?, Flow<Boolean>> {
    /**
     * Declared as plain Flow rather than StateFlow, so callers must collect it to learn the state.
     */
    override suspend fun execute(param: Void?): Flow<Boolean> {
        return repo.isConnecting
    }
}

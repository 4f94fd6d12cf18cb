/*
 * Asks the injected repository to register its receiver; the parameter is ignored, so callers pass
 * null.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class RegisterBleReceiverUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, Unit> {
    override suspend fun execute(param: Void?) {
        return repo.registerReceiver()
    }
}

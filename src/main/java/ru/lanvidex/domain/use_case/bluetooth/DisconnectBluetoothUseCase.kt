/*
 * Asks the injected repository to disconnect; the parameter is ignored, so callers pass null, and
 * nothing is returned.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class DisconnectBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, Unit> {
    override suspend fun execute(param: Void?) {
        return repo.disconnect()
    }
}

/*
 * Stops Bluetooth receiving by handing unregistration to the injected BluetoothRepository.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class UnRegisterBleReceiverUseCase @Inject constructor(var repo: BluetoothRepository) : UseCase<Void, Unit> {
    /**
     * The Void parameter is unused, so callers pass null.
     */
    override suspend fun execute(param: Void?) {
        repo.unregisterReceiver()
    }
}

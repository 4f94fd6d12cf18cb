/*
 * Asks the injected repository to start a scan; the parameter is ignored and nothing is returned
 * to the caller.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class ScanBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, Unit> {
    override suspend fun execute(param: Void?) {
        return repo.startScan()
    }
}

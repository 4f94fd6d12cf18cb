/*
 * Hands out the repository's isScanning flow of Boolean values unchanged; the parameter is
 * ignored, so callers pass null.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class ScanningBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, Flow<Boolean>> {
    override suspend fun execute(param: Void?): Flow<Boolean> {
        return repo.isScanning()
    }
}

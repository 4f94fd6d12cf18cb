/*
 * Returns the repository's StateFlow holding the list of scanned Device entries, passed through
 * unchanged; the parameter is ignored, so callers pass null.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class GetScannedDeviceUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, StateFlow<List<Device>>> {
    override suspend fun execute(param: Void?): StateFlow<List<Device>> {
        return repo.getScannedDevices()
    }
}

/*
 * Wraps ScanningRepository.deleteDeviceById as a use case keyed by a device id.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class DellDeviceScanUseCase @Inject constructor(
    private var dbRepository: ScanningRepository
) : UseCase<Long, Unit> {

    override suspend fun execute(param: Long?) {
        // The nullable id is passed on unchecked.
        dbRepository.deleteDeviceById(param)
    }
}

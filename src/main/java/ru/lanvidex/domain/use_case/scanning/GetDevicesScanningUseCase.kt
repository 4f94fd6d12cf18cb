/*
 * Hands callers the StateFlow of DeviceDto lists returned by
 * ScanningRepository.getScannedDevices(), so they can observe the device list as it changes.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class GetDevicesScanningUseCase @Inject constructor(
    private var scanning: ScanningRepository
) : UseCase<Nothing, StateFlow<List<DeviceDto>>> {

    /**
     * Takes no input; param is always null.
     */
    override suspend fun execute(param: Nothing?): StateFlow<List<DeviceDto>> {
        return scanning.getScannedDevices()
    }
}

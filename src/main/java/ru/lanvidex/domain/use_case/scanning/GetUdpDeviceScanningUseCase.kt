/*
 * Returns the StateFlow of a single DeviceDto from ScanningRepository.getUdpDevice(), holding one
 * current device rather than a list.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class GetUdpDeviceScanningUseCase @Inject constructor(
    private var scanning: ScanningRepository
) : UseCase<Nothing, StateFlow<DeviceDto>> {

    /**
     * param carries nothing and is ignored.
     */
    override suspend fun execute(param: Nothing?): StateFlow<DeviceDto> {
        return scanning.getUdpDevice()
    }
}

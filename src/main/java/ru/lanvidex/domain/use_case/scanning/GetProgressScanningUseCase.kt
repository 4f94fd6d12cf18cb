/*
 * Returns the StateFlow of ProgressDto from ScanningRepository.getProgress(); collectors get its
 * current value at once, then each later update.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class GetProgressScanningUseCase @Inject constructor(
    private var scanning: ScanningRepository
) : UseCase<Nothing, StateFlow<ProgressDto>> {

    /**
     * No input: param is typed Nothing?, so it can only be null.
     */
    override suspend fun execute(param: Nothing?): StateFlow<ProgressDto> {
        return scanning.getProgress()
    }
}

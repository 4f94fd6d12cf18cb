/*
 * Wraps ScanningRepository.cancelScan() as a use case that needs no input.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class CancelScanUseCase @Inject constructor(
    private var scanning: ScanningRepository
) : UseCase<Nothing, Unit> {

    /**
     * The Nothing? type means param can only be null.
     */
    override suspend fun execute(param: Nothing?) {
        return scanning.cancelScan()
    }
}

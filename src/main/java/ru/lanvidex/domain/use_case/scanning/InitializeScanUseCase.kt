/*
 * Passes a BottomModeDto to ScanningRepository.initScanning as a use case.
 */
package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class InitializeScanUseCase @Inject constructor(
    private var network: ScanningRepository
) : UseCase<BottomModeDto, Unit> {

    override suspend fun execute(currentUserModeDto: BottomModeDto?) {
        // A null mode throws NullPointerException at !! before the repository is called.
        return network.initScanning(currentUserModeDto!!)
    }
}

package ru.lanvidex.domain.use_case.scanning

import javax.inject.Inject
import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.repository.ScanningRepository
import ru.lanvidex.domain.use_case.UseCase

class SendScanCommandUseCase @Inject constructor(
    private var network: ScanningRepository
) : UseCase<ScanCommand, Unit> {

    /**
     * A null command throws NullPointerException here before the repository is reached.
     */
    override suspend fun execute(param: ScanCommand?) {
        return network.sendCommand(param!!)
    }
}

/*
 * Forwards the device, possibly null, to the repository's connect and suspends until it returns.
 * Any exception passes through to the caller.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class CreateConnectionUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<DeviceDto, Unit> {

    override suspend fun execute(param: DeviceDto?) {
        return repo.connect(param)
    }
}

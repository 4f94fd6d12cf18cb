/*
 * Passes the given device, possibly null, to the repository's connection check and returns its
 * EventWrapper<Boolean> unchanged. No checking happens in this class.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class CheckConnectionUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<DeviceDto, EventWrapper<Boolean>> {

    override suspend fun execute(param: DeviceDto?): EventWrapper<Boolean> {
        return repo.checkConnection(param)
    }
}

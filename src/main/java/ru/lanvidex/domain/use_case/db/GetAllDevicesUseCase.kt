package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to get all devices
 *
 * [dbRepository] instance of db repository interface
 */
class GetAllDevicesUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Void, EventWrapper<List<Device>>> {
    /**
     * Callers pass null for the Void parameter; the full device list comes back wrapped in an
     * EventWrapper.
     */
    override suspend fun execute(param: Void?) = dbRepository.getAllDevices()
}

package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to add device in db
 *
 * [dbRepository] instance of db repository interface
 */
class AddDeviceUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Device, EventWrapper<Boolean>> {
    /**
     * Unlike the other db use cases, param is not asserted non-null here, so a null device is
     * forwarded to addDevice as is.
     */
    override suspend fun execute(param: Device?) = dbRepository.addDevice(param)
}

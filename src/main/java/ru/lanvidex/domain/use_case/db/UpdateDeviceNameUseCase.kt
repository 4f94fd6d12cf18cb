package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to update name only
 *
 * [dbRepository] instance of db repository interface
 */
class UpdateDeviceNameUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Device, EventWrapper<Device>> {
    /**
     * The device is required; a null param throws NullPointerException before updateDeviceName is
     * called.
     */
    override suspend fun execute(param: Device?) = dbRepository.updateDeviceName(param!!)
}

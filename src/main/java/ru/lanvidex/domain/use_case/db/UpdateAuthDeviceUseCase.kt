package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to update device auth data
 *
 * [dbRepository] instance of db repository interface
 */
class UpdateAuthDeviceUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Device, EventWrapper<Boolean>> {
    /**
     * The device is required; a null param throws NullPointerException before updateAuth is
     * called.
     */
    override suspend fun execute(param: Device?) = dbRepository.updateAuth(param!!)
}

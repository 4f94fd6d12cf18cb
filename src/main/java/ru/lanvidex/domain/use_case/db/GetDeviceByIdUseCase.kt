package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to get device from db by id
 *
 * [dbRepository] instance of db repository interface
 */
class GetDeviceByIdUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Long, EventWrapper<Device>> {
    /**
     * A null id throws NullPointerException here instead of being passed on to the repository.
     */
    override suspend fun execute(param: Long?) = dbRepository.getDeviceById(param!!)
}

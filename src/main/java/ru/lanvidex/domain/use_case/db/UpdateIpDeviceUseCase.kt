package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to update all IP devices
 *
 * [dbRepository] instance of db repository interface
 */
class UpdateIpDeviceUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<List<Device>, EventWrapper<List<Device>>> {
    /**
     * The list is required; a null param throws NullPointerException, unlike the BLE update which
     * forwards null.
     */
    override suspend fun execute(param: List<Device>?) = dbRepository.updateIpDevices(param!!)
}

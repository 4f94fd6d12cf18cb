/*
 * Checks a device's status through the network repository, returning the Boolean outcome wrapped
 * in an EventWrapper.
 */
package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class DeviceStatusUseCase @Inject constructor(var network: NetworkRepository) :
    UseCase<Device, EventWrapper<Boolean>> {

    override suspend fun execute(param: Device?): EventWrapper<Boolean> {
        // A null device throws NullPointerException here rather than reaching the repository.
        return network.checkStatusDevice(param!!)
    }
}

/*
 * Fetches a device's full configuration from the network repository, wrapped in an EventWrapper of
 * some BaseConfiguration subtype.
 */
package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class GetFullConfigurationUseCase @Inject constructor(
    var network: NetworkRepository
) : UseCase<Device, EventWrapper<out BaseConfiguration>> {

    override suspend fun execute(param: Device?): EventWrapper<out BaseConfiguration> {
        // A null device is forwarded as is, not rejected.
        return network.getFullConfiguration(param)
    }
}

/*
 * Fetches local network devices from the repository, passing the optional string parameter through
 * unchanged, null included, and returning the repository's list.
 */
package ru.lanvidex.domain.use_case.local_network

import javax.inject.Inject
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.LocalNetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class GetLocalNetworkDevicesUseCase @Inject constructor(
    var repo: LocalNetworkRepository
) :
    UseCase<String, List<Device>> {

    override suspend fun execute(param: String?): List<Device> {
        return repo.getLocalNetworkDevices(param)
    }
}

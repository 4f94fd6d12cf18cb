/*
 * Returns the repository's UDP ping flow of devices for the given string.
 */
package ru.lanvidex.domain.use_case.local_network

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.LocalNetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class PingIpByUdpUseCase @Inject constructor(
    var repo: LocalNetworkRepository
) :
    UseCase<String, Flow<Device>> {

    override suspend fun execute(param: String?): Flow<Device> {
        // A null param throws NullPointerException before the repository is reached.
        return repo.pingIpByUdp(param!!)
    }
}

/*
 * Runs a repository broadcast and collects its emitted devices into one list.
 */
package ru.lanvidex.domain.use_case.local_network

import javax.inject.Inject
import kotlinx.coroutines.flow.toList
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.LocalNetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class StartBroadcastUseCase @Inject constructor(var repo: LocalNetworkRepository) :
    UseCase<Void, List<Device>> {

    override suspend fun execute(param: Void?): List<Device> {
        // toList suspends until the flow completes, so a broadcast that never ends never returns.
        return repo.startBroadcast().toList()
    }
}

/*
 * Passes an ApiBaseCommand to the network repository's sendCommandByType and returns its Boolean
 * result in an EventWrapper.
 */
package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandApiUseCase @Inject constructor(
    private var network: NetworkRepository
) : UseCase<ApiBaseCommand, EventWrapper<Boolean>> {

    override suspend fun execute(param: ApiBaseCommand?): EventWrapper<Boolean> {
        // A null command throws NullPointerException before anything is sent.
        return network.sendCommandByType(param!!)
    }
}

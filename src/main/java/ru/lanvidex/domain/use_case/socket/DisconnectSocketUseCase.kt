/*
 * Wraps SocketRepository.disconnect as a UseCase that takes no parameter and returns Unit.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class DisconnectSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<Void?, Unit> {

    /**
     * param is ignored, so callers may pass null.
     */
    override suspend fun execute(param: Void?) = repo.disconnect()
}

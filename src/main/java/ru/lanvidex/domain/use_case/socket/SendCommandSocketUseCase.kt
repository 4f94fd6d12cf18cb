/*
 * Forwards a ByteCommand to SocketRepository.sendCommand as a UseCase that returns Unit.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<ByteCommand, Unit> {

    /**
     * A null command throws NullPointerException at !!, so callers must pass a ByteCommand.
     */
    override suspend fun execute(param: ByteCommand?) = repo.sendCommand(param!!)
}

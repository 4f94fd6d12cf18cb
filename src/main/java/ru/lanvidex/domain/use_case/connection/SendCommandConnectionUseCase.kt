/*
 * Forwards a command, possibly null, to the repository's sendCommand and suspends until it
 * completes. Errors reach the caller unchanged.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandConnectionUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<BaseCommand, Unit> {

    override suspend fun execute(param: BaseCommand?) {
        return repo.sendCommand(param)
    }
}

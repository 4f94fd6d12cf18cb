/*
 * Forwards a TelnetCommand to the injected repository's sendCommand; the nullable param is passed
 * through unchecked, so null handling rests with the repository.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<TelnetCommand, Unit> {
    override suspend fun execute(param: TelnetCommand?) { repo.sendCommand(param)}
}

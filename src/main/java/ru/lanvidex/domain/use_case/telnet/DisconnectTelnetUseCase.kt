/*
 * Calls disconnect on the injected TelnetRepository; the Void? parameter is ignored, so callers
 * pass null.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class DisconnectTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<Void?,Unit> {
    override suspend fun execute(param: Void?) { repo.disconnect() }
}

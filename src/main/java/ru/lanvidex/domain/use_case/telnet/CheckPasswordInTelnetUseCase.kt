/*
 * Asks the injected TelnetRepository to check the password for a Device and returns its Boolean
 * answer unchanged.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class CheckPasswordInTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<Device,Boolean> {
    /**
     * A null param is forwarded to the repository as is.
     */
    override suspend fun execute(param: Device?): Boolean = repo.checkPassword(param)
}

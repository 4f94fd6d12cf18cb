/*
 * Passes a TelnetConfig to the injected repository's updateTelnetConfig and returns nothing; a
 * null param reaches the repository without any check here.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class UpdateTelnetConfigUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<TelnetConfig,Unit> {
    override suspend fun execute(param: TelnetConfig?) { repo.updateTelnetConfig(param)}
}

/*
 * Hands out the repository's isConnecting flow of Boolean values; the Void? parameter is ignored,
 * so callers pass null.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectingTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<Void?,Flow<Boolean>> {
    override suspend fun execute(param: Void?): Flow<Boolean> = repo.isConnecting
}

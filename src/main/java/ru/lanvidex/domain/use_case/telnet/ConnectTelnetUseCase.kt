package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<String,Unit> {
    /**
     * host is force-unwrapped, so a null address throws NullPointerException before the
     * repository is reached.
     */
    override suspend fun execute(host: String?) { repo.onConnecting(host!!) }
}

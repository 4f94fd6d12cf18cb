/*
 * Returns the repository's telnetData StateFlow, from which callers read the current
 * TelnetResponse and later ones; the Nothing? parameter admits only null.
 */
package ru.lanvidex.domain.use_case.telnet

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.telnet.TelnetResponse
import ru.lanvidex.domain.repository.TelnetRepository
import ru.lanvidex.domain.use_case.UseCase

class GetDataTelnetUseCase @Inject constructor(
    var repo: TelnetRepository
) : UseCase<Nothing?, StateFlow<TelnetResponse>> {
    override suspend fun execute(param: Nothing?): StateFlow<TelnetResponse> = repo.telnetData
}

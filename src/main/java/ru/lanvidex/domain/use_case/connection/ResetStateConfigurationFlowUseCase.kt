/*
 * Asks the repository to reset its configuration flow; the input type Nothing? means callers pass
 * null or nothing.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class ResetStateConfigurationFlowUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<Nothing?, Unit> {

    override suspend fun execute(param: Nothing?) {
        repo.resetStateConfigurationFlow()
    }
}

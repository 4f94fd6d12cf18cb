/*
 * Hands the repository's advance-connection StateFlow to callers unchanged. The input type is
 * Nothing?, so execute accepts only null, which the inherited default supplies.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class AdvanceConnectionUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<Nothing?, StateFlow<ConnectionState?>> {

    override suspend fun execute(param: Nothing?): StateFlow<ConnectionState?> {
        return repo.getAdvanceConnection()
    }
}

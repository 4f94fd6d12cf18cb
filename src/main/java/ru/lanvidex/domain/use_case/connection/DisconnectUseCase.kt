/*
 * Ends the connection through the repository; it takes no input, so execute() can be called
 * without arguments.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class DisconnectUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<Nothing?, Unit> {

    override suspend fun execute(param: Nothing?) {
        repo.disconnect()
    }
}

/*
 * Exposes the connection state held by ConnectionRepository as a StateFlow and takes no input;
 * callers read or collect it, and its value may be null.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class SettingsConnectionUseCase @Inject constructor(
    private val repo:ConnectionRepository
):UseCase<Void?, StateFlow<ConnectionState?>> {
    override suspend fun execute(param: Void?): StateFlow<ConnectionState?> {
        return repo.getSettingsConnection()
    }
}

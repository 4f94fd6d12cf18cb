/*
 * Exposes the repository's isConnecting Boolean flow as a UseCase that takes no parameter.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectingSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<Void?, Flow<Boolean>> {

    /**
     * Returns repo.isConnecting as it is; param is ignored, so callers may pass null.
     */
    override suspend fun execute(param: Void?) = repo.isConnecting
}

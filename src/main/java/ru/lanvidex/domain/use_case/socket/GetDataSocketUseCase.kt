/*
 * Hands out the repository's byteInfo StateFlow of BaseConfiguration values as a UseCase that
 * takes no parameter.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class GetDataSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<Void?, StateFlow<BaseConfiguration?>> {

    /**
     * The StateFlow's value type allows null, so collectors must handle a null configuration;
     * param is ignored.
     */
    override suspend fun execute(param: Void?) = repo.byteInfo

}

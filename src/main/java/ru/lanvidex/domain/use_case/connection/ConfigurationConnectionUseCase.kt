/*
 * Returns the repository's configuration StateFlow as it is, so collectors see its current value
 * and later updates. The input type is Nothing?, so only null or the default is accepted.
 */
package ru.lanvidex.domain.use_case.connection

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.repository.ConnectionRepository
import ru.lanvidex.domain.use_case.UseCase

class ConfigurationConnectionUseCase @Inject constructor(
    private val repo: ConnectionRepository
) : UseCase<Nothing?, StateFlow<BaseConfiguration>> {

    override suspend fun execute(param: Nothing?): StateFlow<BaseConfiguration> {
        return repo.getConfiguration()
    }
}

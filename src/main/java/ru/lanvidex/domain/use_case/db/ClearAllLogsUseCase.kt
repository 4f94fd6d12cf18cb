/*
 * Asks DbRepository to clear all logs and returns its EventWrapper<Boolean> result unchanged,
 * adding no handling of its own; the parameter is unused.
 */
package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

class ClearAllLogsUseCase @Inject constructor(
    private val dbRepository: DbRepository
):UseCase<Void?, EventWrapper<Boolean>> {
    override suspend fun execute(param: Void?): EventWrapper<Boolean> {
        return dbRepository.clearAllLogs()
    }
}

/*
 * Fetches every log from DbRepository and returns the EventWrapper holding the list exactly as the
 * repository built it; no filtering or sorting happens here.
 */
package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

class GetAllLogsUseCase @Inject constructor(
    private val dbRepository: DbRepository
):UseCase<Void?, EventWrapper<List<Log>>> {
    override suspend fun execute(param: Void?): EventWrapper<List<Log>> {
        return dbRepository.getAllLogs()
    }
}

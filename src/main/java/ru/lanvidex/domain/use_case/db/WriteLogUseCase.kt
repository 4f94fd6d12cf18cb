/*
 * Writes one Log through DbRepository.updateLog and returns nothing.
 */
package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

class WriteLogUseCase @Inject constructor(
    private val dbRepository: DbRepository
): UseCase<Log, Unit> {
    override suspend fun execute(param: Log?) {
        // A null param throws NullPointerException here, so callers must pass a Log.
        dbRepository.updateLog(param!!)
    }
}

/*
 * Stores a pointer monitor value through DataStoreRepository; the nullable parameter is forwarded
 * unchanged, so a null reaches the repository as null.
 */
package ru.lanvidex.domain.use_case.datastore

import javax.inject.Inject

import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.use_case.UseCase

class SavePointerMonitorUseCase @Inject constructor(
    private val repo: DataStoreRepository
) : UseCase<Int,Unit>{
    override suspend fun execute(param: Int?) {
        repo.savePointerMonitor(param)
    }
}

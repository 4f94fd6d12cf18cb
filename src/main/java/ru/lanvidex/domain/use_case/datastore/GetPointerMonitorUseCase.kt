/*
 * Returns the repository's Flow of the pointer monitor setting unchanged, so each caller collects
 * it directly; the Void? parameter goes unused.
 */
package ru.lanvidex.domain.use_case.datastore

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.use_case.UseCase

class GetPointerMonitorUseCase @Inject constructor(
    private val repo: DataStoreRepository
) : UseCase<Void?,Flow<Int>>{
    override suspend fun execute(param: Void?): Flow<Int> {
        return repo.getPointerMonitor()
    }
}

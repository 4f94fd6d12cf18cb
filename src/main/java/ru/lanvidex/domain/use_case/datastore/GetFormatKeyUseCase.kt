/*
 * Returns the repository's Flow of the stored format key unchanged, without reading or
 * transforming any value; the Void? parameter is ignored.
 */
package ru.lanvidex.domain.use_case.datastore

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.use_case.UseCase

class GetFormatKeyUseCase @Inject constructor(
    private val repo: DataStoreRepository
) : UseCase<Void?,Flow<Int>>{
    override suspend fun execute(param: Void?): Flow<Int> {
        return repo.getFormatKey()
    }
}

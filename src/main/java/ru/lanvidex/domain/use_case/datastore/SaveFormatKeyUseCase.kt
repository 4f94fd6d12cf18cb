/*
 * Writes a format key through DataStoreRepository, passing the parameter on as given, null
 * included, with no range check.
 */
package ru.lanvidex.domain.use_case.datastore

import javax.inject.Inject

import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.use_case.UseCase

class SaveFormatKeyUseCase @Inject constructor(
    private val repo: DataStoreRepository
) : UseCase<Int,Unit>{
    override suspend fun execute(param: Int?) {
        repo.saveFormatKey(param)
    }
}

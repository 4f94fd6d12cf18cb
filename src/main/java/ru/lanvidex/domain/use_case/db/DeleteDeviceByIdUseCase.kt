package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

/**
 * Use case to delete device from db by id
 *
 * [dbRepository] instance of db repository interface
 */
class DeleteDeviceByIdUseCase @Inject constructor(
    var dbRepository: DbRepository
) : UseCase<Long, Unit> {
    override suspend fun execute(param: Long?) {
        // The id is required: a null param throws NullPointerException before the repository is
        // reached.
        dbRepository.deleteDeviceById(param!!)
    }
}

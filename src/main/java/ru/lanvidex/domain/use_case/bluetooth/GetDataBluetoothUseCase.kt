/*
 * Returns the StateFlow of BaseConfiguration from the repository's getByteInfo as is; the
 * parameter is ignored, and the flow's value is nullable, so collectors must handle null.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class GetDataBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<Void?, StateFlow<BaseConfiguration?>> {
    override suspend fun execute(param: Void?): StateFlow<BaseConfiguration?> {
        return repo.getByteInfo()
    }
}

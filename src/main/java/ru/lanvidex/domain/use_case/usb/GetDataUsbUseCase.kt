/*
 * Hands callers the repository's byteInfo StateFlow, whose BaseConfiguration value may be null;
 * the Void? parameter is ignored.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class GetDataUsbUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Void?, StateFlow<BaseConfiguration?>> {
    /**
     * Returns the flow rather than its current value, so collectors observe later updates.
     */
    override suspend fun execute(param: Void?): StateFlow<BaseConfiguration?> {
        return repo.byteInfo
    }
}

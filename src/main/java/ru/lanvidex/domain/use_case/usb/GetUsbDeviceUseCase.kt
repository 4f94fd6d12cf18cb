/*
 * Gives callers the repository's connectedDevices StateFlow, a list of UsbConverter entries; the
 * Void? parameter is unused.
 */
package ru.lanvidex.domain.use_case.usb

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.repository.UsbRepository
import ru.lanvidex.domain.use_case.UseCase

class GetUsbDeviceUseCase @Inject constructor(
    var repo: UsbRepository
) : UseCase<Void?, StateFlow<List<UsbConverter>>> {
    /**
     * A StateFlow always holds a value, so collectors get the current list at once, possibly
     * empty.
     */
    override suspend fun execute(param: Void?): StateFlow<List<UsbConverter>> {
        return repo.connectedDevices
    }
}

/*
 * Forwards a device list to the database repository's BLE-device update and returns its wrapped
 * result unchanged.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

class UpdateBluetoothDevicesUseCase @Inject constructor(val db: DbRepository) : UseCase<List<Device>, EventWrapper<List<Device>>> {
    /**
     * A null list reaches the repository unchecked.
     */
    override suspend fun execute(param: List<Device>?) = db.updateBLEDevices(param)
}

/*
 * Passes the given ByteCommand to the repository's sendCommand call.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class SendCommandBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<ByteCommand?, Unit> {
    override suspend fun execute(param: ByteCommand?) {
        // A null command throws NullPointerException here, so sendCommand is never reached with
        // null.
        return repo.sendCommand(param!!)
    }
}

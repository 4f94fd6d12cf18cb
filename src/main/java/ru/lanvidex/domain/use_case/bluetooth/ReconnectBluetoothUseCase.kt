/*
 * Passes the given string to the repository's reconnect call.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class ReconnectBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<String?, Unit> {
    override suspend fun execute(param: String?) {
        // Null input throws NullPointerException before reconnect runs.
        return repo.reconnect(param!!)
    }
}

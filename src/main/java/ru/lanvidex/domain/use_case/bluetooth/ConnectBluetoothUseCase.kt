/*
 * Passes the given string to the injected repository's connect call.
 */
package ru.lanvidex.domain.use_case.bluetooth

import javax.inject.Inject

import ru.lanvidex.domain.repository.BluetoothRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectBluetoothUseCase @Inject constructor(
    var repo: BluetoothRepository
): UseCase<String?, Unit> {
    override suspend fun execute(param: String?) {
        // Null input throws NullPointerException here, before connect runs.
        return repo.connect(param!!)
    }
}

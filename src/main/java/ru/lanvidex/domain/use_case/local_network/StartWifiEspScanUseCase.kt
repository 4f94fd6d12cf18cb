/*
 * Calls the repository's startEspTouch with the given WiFiCharacteristic and returns its Boolean
 * result.
 */
package ru.lanvidex.domain.use_case.local_network

import javax.inject.Inject
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.repository.LocalNetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class StartWifiEspScanUseCase @Inject constructor(var repo: LocalNetworkRepository) :
    UseCase<WiFiCharacteristic, Boolean> {

    override suspend fun execute(param: WiFiCharacteristic?): Boolean {
        // A null param throws NullPointerException before the repository call.
        return repo.startEspTouch(param!!)
    }
}

/*
 * Exposes the repository's wifiEspTouch state flow of nullable strings through the UseCase
 * contract; it takes no parameter and does no work of its own.
 */
package ru.lanvidex.domain.use_case.local_network

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.repository.LocalNetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class EspIpDevicesUseCase @Inject constructor(
    var repo: LocalNetworkRepository
) : UseCase<Void, StateFlow<String?>> {

    override suspend fun execute(param: Void?): StateFlow<String?> {
        return repo.wifiEspTouch
    }
}

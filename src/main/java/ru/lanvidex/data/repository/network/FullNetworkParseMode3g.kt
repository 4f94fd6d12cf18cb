/*
 * Builds the 3G network URL from the device's ip with createUrlNetwork3G, then hands it with the
 * device to parseDataSource.getNetworkParams and returns that suspend call's response as is.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.utils.createUrlNetwork3G
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.getFullNetworkParseMode3g(device: Device): Response<String> {
    return parseDataSource.getNetworkParams(device, createUrlNetwork3G(device.ip))
}

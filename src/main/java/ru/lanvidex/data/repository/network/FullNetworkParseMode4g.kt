/*
 * Builds the 4G network URL from the device's ip with createUrlNetwork4G, then hands it with the
 * device to parseDataSource.getNetworkParams and returns that suspend call's response as is.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.utils.createUrlNetwork4G
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.getFullNetworkParseMode4g(device: Device): Response<String> {
    return parseDataSource.getNetworkParams(device, createUrlNetwork4G(device.ip))
}

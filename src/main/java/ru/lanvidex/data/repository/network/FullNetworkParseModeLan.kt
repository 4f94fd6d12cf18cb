/*
 * Builds the LAN network URL from the device's ip with createUrlNetworkLan, then hands it with the
 * device to parseDataSource.getNetworkParams and returns that suspend call's response as is.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.utils.createUrlNetworkLan
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.getFullNetworkParseModeLan(device: Device): Response<String> {
    return parseDataSource.getNetworkParams(device, createUrlNetworkLan(device.ip))
}

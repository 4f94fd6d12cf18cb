/*
 * Builds the active-network URL from the device's ip with createUrlNetworkActive, then hands it
 * with the device to parseDataSource.getNetworkParams and returns that suspend call's response as
 * is.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.utils.createUrlNetworkActive
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.getFullNetworkParseModeActive(device: Device): Response<String> {
    return parseDataSource.getNetworkParams(device, createUrlNetworkActive(device.ip))
}

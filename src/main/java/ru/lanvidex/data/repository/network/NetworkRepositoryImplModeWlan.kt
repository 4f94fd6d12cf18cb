/*
 * Builds the WLAN network URL from the device's IP and fetches that device's parameters through
 * parseDataSource as a string Response.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.utils.createUrlNetworkWlan
import ru.lanvidex.domain.entity.converter.Device

internal suspend fun NetworkRepositoryImpl.getModeWlanParams(device: Device): Response<String> {
    val url = createUrlNetworkWlan(device.ip)
    return parseDataSource.getNetworkParams(device, url)
}

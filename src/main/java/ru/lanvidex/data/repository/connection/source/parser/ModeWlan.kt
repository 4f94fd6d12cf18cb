/*
 * Requests a device's wlan_cfg page by building the URL from its IP with urlNetworkWlan, then
 * passing it and the key to api.getConfig.
 */
package ru.lanvidex.data.repository.connection.source.parser

import retrofit2.Response
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

suspend fun ParserSource.modeWlan(device: DeviceIpDto, key: String): Response<String> {
    val url = urlNetworkWlan(device.ip)
    return api.getConfig(url, key)
}

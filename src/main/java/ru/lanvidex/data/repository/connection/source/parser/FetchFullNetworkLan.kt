/*
 * Builds the URL from device.ip with urlNetworkLan, then passes it and key to api.getConfig,
 * returning that Retrofit response as is.
 */
package ru.lanvidex.data.repository.connection.source.parser

import retrofit2.Response
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

suspend fun ParserSource.fetchFullNetworkLan(device: DeviceIpDto, key: String): Response<String> {
    return api.getConfig(
        url = urlNetworkLan(device.ip),
        key = key
    )
}

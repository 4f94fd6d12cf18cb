/*
 * Builds the URL from device.ip with urlNetworkActive, then passes it and key to api.getConfig,
 * returning that Retrofit response as is.
 */
package ru.lanvidex.data.repository.connection.source.parser

import retrofit2.Response
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

suspend fun ParserSource.fetchFullNetworkActive(device: DeviceIpDto, key: String): Response<String> {
    return api.getConfig(
        url = urlNetworkActive(device.ip),
        key = key
    )
}

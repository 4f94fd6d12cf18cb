/*
 * Builds the URL from device.ip with urlNetwork3G, then passes it and key to api.getConfig,
 * returning that Retrofit response as is.
 */
package ru.lanvidex.data.repository.connection.source.parser

import retrofit2.Response
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

suspend fun ParserSource.fetchFullNetwork3g(device: DeviceIpDto, key: String): Response<String> {
    return api.getConfig(
        url = urlNetwork3G(device.ip),
        key = key
    )
}

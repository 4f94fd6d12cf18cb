/*
 * Gathers a device's full configuration into one FullConfiguration: it posts a progress message,
 * then fills stat, network, mode and controller in that order with one authorization key, and
 * finally hands the object to the source. Stat and controller are mapped only from a successful
 * 200 response; otherwise the HTTP code is logged as an error and that field is not assigned here.
 */
package ru.lanvidex.data.repository.connection.source.parser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperControllerParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperStatFromParse
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.StatusLogs

internal suspend fun CoroutineScope.fullConfiguration(
    source: ParserSource,
    device: DeviceDto?
) {
    if (device !is DeviceIpDto) return
    source.updateLogs(
        message = "PARSE FULL CONFIG: $device"
    )
    source.onConfiguration(
        ProgressDto(
            message = "Получение конфигурации",
        )
    )
    val key = createAuthorization(
        device.login, device.password
    )

    val full = FullConfiguration()
    // Calling async and then await at once runs each request on IO but keeps the fetches
    // sequential, so the parts are not fetched in parallel.
    async(Dispatchers.IO) {
        source.api.getConfig(
            source.urlStat(device.ip),
            key,
        )
    }.await().let {
        if (it.isSuccessful && it.code() == 200) {
            full.stat = MapperStatFromParse().map(
                it.body(),
                source.ironDevice,
            )
        } else {
            source.updateLogs(
                StatusLogs.ERROR,
                "PARSE FULL CONFIG STAT : ${ConfiguratorError().setHttpMessage(it.code()).longMessage}"
            )
        }
    }

    // Network and mode come from other ParserSource parse methods that reuse the key built above.
    full.network = source.getFullNetworkParse(device, key)
    full.mode = source.getFullModeParse(device, key)

    async(Dispatchers.IO) {
        source.api.getConfig(
            source.urlController(device.ip),
            key,
        )
    }.await().let {
        if (it.isSuccessful && it.code() == 200) {
            full.controller = MapperControllerParse().map(
                it.body(),
                source.ironDevice,
            )
        } else {
            source.updateLogs(
                StatusLogs.ERROR,
                "PARSE FULL CONFIG CONTROL : ${ConfiguratorError().setHttpMessage(it.code()).longMessage}"
            )
        }
    }

    // The object is sent even when some parts failed.
    source.onConfiguration(full)
}

/*
 * Downloads a device's configuration on the IO dispatcher, caches the response body under a file
 * name taken from the Title header and hands the cached file to the source as a FileInfoDto.
 */
package ru.lanvidex.data.repository.connection.source.parser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.file_utils.saveToCache
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto

internal fun CoroutineScope.launchDownloadConfiguration(
    device: DeviceDto,
    source: ParserSource
) {
    launch(Dispatchers.IO) {
        // Only IP devices carry the ip and credentials the request needs; others end the coroutine
        // silently.
        if (device !is DeviceIpDto) return@launch
        val url = source.api.downloadConfig(
            source.urlDownloadCfg(device.ip),
            key = createAuthorization(
                device.login,
                device.password,
            )
        )
        // A failed response reports nothing to the source.
        if (url.isSuccessful) {
            // Path parts are dropped, so "a/b\x.cfg" gives "x.cfg"; a blank name, "." or ".."
            // falls back to "config.cfg".
            val name = url.headers()["Title"]
                ?.substringAfterLast('/')
                ?.substringAfterLast('\\')
                ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
                ?: "config.cfg"
            url.body()?.let {
                saveToCache(
                    source.weakContext,
                    name,
                    it.bytes(),
                )
            }?.let {
                source.onConfiguration(
                    FileInfoDto(
                        file = it,
                        fileName = name,
                    )
                )
            }
        }
    }
}

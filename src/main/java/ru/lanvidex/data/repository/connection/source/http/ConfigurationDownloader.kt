/*
 * Fetches an IP device's full configuration bytes, writes them to a cache file named by the source
 * and passes that file and name to the source's configuration callback; other device types return
 * at once.
 */
package ru.lanvidex.data.repository.connection.source.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import ru.lanvidex.data.utils.file_utils.saveToCache
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto

internal suspend fun CoroutineScope.downloadConfigurationScope(
    source: HttpSource,
    device: DeviceDto
) {
    if (device !is DeviceIpDto) return
    // Calling async and then await straight away suspends until the fetch finishes, so it gives no
    // parallelism.
    val bytes = async {
        source.fullConfiguration(device)
    }.await()
    val file = saveToCache(
        weakContext = source.weakContext,
        fileName = source.fileName,
        data = bytes
    )
    // If saveToCache yields null, no callback fires and the caller gets no signal of a failed
    // write.
    file?.let {
        source.onConfiguration.invoke(
            FileInfoDto(
                file = file,
                fileName = source.fileName
            )
        )
    }
}

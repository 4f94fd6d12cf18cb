/*
 * Fetches the WEBSOCKET mode for a device by passing that fixed string to parseDataSource.getMode,
 * returning its Retrofit response unchanged.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.getFullModeParseModeWebSocket(device: Device): Response<String> {
    return parseDataSource.getMode(device, "WEBSOCKET")
}

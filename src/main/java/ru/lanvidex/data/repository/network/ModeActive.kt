/*
 * Casts the parse data source's mode result to a string response for callers.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response

import ru.lanvidex.domain.entity.converter.Device

internal suspend fun NetworkRepositoryImpl.modeActive(device: Device): Response<String> {
    return parseDataSource.getMode(device) as Response<String>
}

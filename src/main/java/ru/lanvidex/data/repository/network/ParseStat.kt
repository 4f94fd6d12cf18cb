/*
 * Fetches a device's statistics through parseDataSource as an unconverted String body.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.domain.entity.converter.Device

suspend fun NetworkRepositoryImpl.parseStat(device: Device): Response<String> =
    parseDataSource.getStat(device)

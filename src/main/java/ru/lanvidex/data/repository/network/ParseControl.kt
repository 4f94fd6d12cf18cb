/*
 * Fetches a device's controller data through parseDataSource rather than networkDataSource.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.domain.entity.converter.Device

/**
 * The body stays a plain String.
 */
suspend fun NetworkRepositoryImpl.parseControl(device: Device): Response<String> =
    parseDataSource.getController(device)

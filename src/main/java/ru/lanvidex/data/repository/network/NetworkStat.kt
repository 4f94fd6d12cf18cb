/*
 * Passes a device's statistics configuration request straight to networkDataSource.getStat.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.domain.entity.converter.Device

/**
 * The Response is returned as is, with no success check here.
 */
suspend fun NetworkRepositoryImpl.networkStat(device: Device): Response<ConfigurationStatRemote> =
    networkDataSource.getStat(device)

/*
 * Passes a device's network configuration request straight to networkDataSource.getNetwork.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.domain.entity.converter.Device

/**
 * The raw Retrofit Response comes back unchanged, so callers must check its status and body.
 */
suspend fun NetworkRepositoryImpl.networkConfiguration(device: Device): Response<ConfigurationNetworkRemote> =
    networkDataSource.getNetwork(device)

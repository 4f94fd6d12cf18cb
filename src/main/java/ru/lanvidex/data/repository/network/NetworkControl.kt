/*
 * Passes a device's controller configuration request straight to networkDataSource.getController.
 */
package ru.lanvidex.data.repository.network

import retrofit2.Response
import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.domain.entity.converter.Device

/**
 * The Retrofit Response is returned untouched, so error handling falls to the caller.
 */
suspend fun NetworkRepositoryImpl.networkControl(device: Device): Response<ConfigurationControllerRemote> =
    networkDataSource.getController(device)

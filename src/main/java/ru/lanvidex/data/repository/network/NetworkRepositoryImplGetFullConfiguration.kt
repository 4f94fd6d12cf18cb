/*
 * Assembles a FullConfiguration for one device, but first logs and returns an error wrapper when
 * the device is null. checkIsParse selects one of two fetch paths: a parse path that reads string
 * responses and maps them with the parse mappers, and a remote path that reads typed responses and
 * maps them with the remote mappers. Each async block is awaited at once, so the requests run one
 * after another on Dispatchers.IO rather than in parallel. Stat and network are required only on
 * the remote path, while mode and controller are optional on both paths.
 */
package ru.lanvidex.data.repository.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import retrofit2.Response

import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.configurator.ctrl.mappers.MapperConfController
import ru.lanvidex.data.entity.configurator.ctrl.mappers.MapperControllerParse
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetworkFromRemote
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.data.entity.configurator.stat.mappers.MapperStatFromParse
import ru.lanvidex.data.entity.configurator.stat.mappers.MapperStatFromRemote
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.FullConfiguration
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status

/**
 * получить полную конфигурацию
 */
internal suspend fun NetworkRepositoryImpl.getFullConfiguration(device: Device?): EventWrapper<out BaseConfiguration> {
    return coroutineScope {
        if (device == null) {
            val mess = "NetworkRepository : getFullConfiguration device is null"
            val error = ConfiguratorError().setDefaultMessage(mess)
            updateLogs(Log(StatusLogs.ERROR, "NetworkRepository : status - ${error.longMessage}"))
            return@coroutineScope EventWrapper.error<BaseConfiguration>(error)
        }
        updateLogs(Log(StatusLogs.INFO, "NetworkRepository : Get Full Configuration"))
        val full = FullConfiguration()
        // Both branches fill the same FullConfiguration, so any part whose request fails stays
        // unset in the returned result.
        if (checkIsParse(device)) {
            val stat =
                async(Dispatchers.IO) { parseStat(device) }.await() as Response<String>
            // Only an exact 200 counts, so a 204 or any other 2xx leaves stat unfilled without
            // raising an error.
            if (stat.isSuccessful && stat.code() == 200) {
                full.stat = MapperStatFromParse().map(stat.body() as String, device)
            }

            full.network = getFullNetworkParse(device)
            full.mode = getFullModeParse(device)

            val control =
                async(Dispatchers.IO) { parseControl(device) }.await() as Response<String>
            if (control.isSuccessful && control.code() == 200) {
                full.controller = MapperControllerParse().map(control.body() as String, device)
            }
            // The parse path always reports success, even when every part was left unset.
            return@coroutineScope EventWrapper.success<BaseConfiguration>(full)
        } else {
            // All four requests complete before any status check, so a failed stat still costs the
            // network, mode and control calls.
            val stat = async(Dispatchers.IO) { networkStat(device) }
                .await() as Response<ConfigurationStatRemote>
            val network = async(Dispatchers.IO) { networkConfiguration(device) }
                .await() as Response<ConfigurationNetworkRemote>
            val mode = getFullMode(device)

            val control =
                async(Dispatchers.IO) { networkControl(device) }.await() as Response<ConfigurationControllerRemote>

            // The method returns at the first failed required part: a 404 on stat yields an error
            // built from 404, and network is never mapped.
            if (stat.isSuccessful && stat.code() == 200) {
                full.stat = MapperStatFromRemote().map(stat.body() as ConfigurationStatRemote, device)
            } else {
                return@coroutineScope EventWrapper.error<BaseConfiguration>(
                    ConfiguratorError().setHttpMessage(
                        stat.code()
                    )
                )
            }
            if (network.isSuccessful && network.code() == 200) {
                full.network =
                    MapperNetworkFromRemote().map(network.body() as ConfigurationNetworkRemote, device)
            } else {
                return@coroutineScope EventWrapper.error<BaseConfiguration>(
                    ConfiguratorError().setHttpMessage(
                        network.code()
                    )
                )
            }

            // A non-success mode result is dropped silently instead of failing the whole
            // configuration.
            if (mode.status == Status.SUCCESS) full.mode = mode.data

            // Controller is optional, so a failed control request still ends in success with
            // controller unset.
            if (control.isSuccessful && control.code() == 200) {
                full.controller =
                    MapperConfController().map(control.body() as ConfigurationControllerRemote, device)
            }

            return@coroutineScope EventWrapper.success(full)
        }
    }
}

/*
 * Builds a FullConfiguration for an IP device by requesting its stat, network, mode and controller
 * data in turn and mapping each successful reply into the matching field. A progress message goes
 * to the configuration callback before any request is made. Failed sections leave their fields
 * unset, so the caller gets a partly filled object rather than null. Only a missing or non-IP
 * device returns null.
 */
package ru.lanvidex.data.repository.connection.source.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import ru.lanvidex.data.repository.connection.source.http.mappers.MapperConfController
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperNetworkFromRemote
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperStatFromRemote
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.StatusLogs

internal suspend fun CoroutineScope.fullConfigurationScope(
    source: HttpSource,
    device: DeviceDto?
): FullConfiguration? {
    // A null device also fails the type check, so both cases log the same text and return before
    // any progress message or request.
    if (device == null || device !is DeviceIpDto) {
        source.updateLogs(StatusLogs.ERROR, "HTTP FULL CONFIG: device is null")
        return null
    }
    source.updateLogs(message = "HTTP FULL CONFIG: $device")

    source.onConfiguration.invoke(
        ProgressDto(
            message = "Загрузка конфигурации"
        )
    )
    // The stat, network and controller requests reuse this one authorization value, while the mode
    // request receives the whole device.
    val auth = createAuthorization(device.login, device.password)
    var configFull = FullConfiguration()
    // Each request is awaited before the next one is started
    val resStat = async(Dispatchers.IO) {
        source.getStat(
            ip = device.ip,
            key = auth
        )
    }.await()
    val resNet = async(Dispatchers.IO) {
        source.getNetwork(
            ip = device.ip,
            key = auth
        )
    }.await()

    val modeReq = source.getFullMode(device)

    val resControl = async(Dispatchers.IO) {
        source.getControl(
            ip = device.ip,
            key = auth
        )
    }.await()

    // Success needs both isSuccessful and exactly code 200, so any other 2xx reply is treated as a
    // failure and leaves stat unset.
    if (resStat.isSuccessful && resStat.code() == 200) {
        configFull.stat = MapperStatFromRemote()
            .map(
                response = resStat.body(),
                device = source.ironDevice
            ) as BaseConfiguration
    } else {
        // The error object only builds the log text from the HTTP code. It is neither returned nor
        // thrown, so loading carries on.
        ConfiguratorError()
            .setHttpMessage(resStat.code())
            .apply { source.updateLogs(StatusLogs.ERROR,"HTTP FULL CONFIG STAT : $longMessage") }
    }


    if (resNet.isSuccessful && resNet.code() == 200) {
        configFull.network = MapperNetworkFromRemote()
            .map(
                response = resNet.body(),
                device = source.ironDevice
            ) as BaseConfiguration

    } else {
        ConfiguratorError()
            .setHttpMessage(resNet.code())
            .apply { source.updateLogs(StatusLogs.ERROR,"HTTP FULL CONFIG NET : $longMessage") }
    }
    // A failed mode request is not logged and leaves mode unchanged.
    if (modeReq.status == Status.SUCCESS) {
        configFull.mode = modeReq.data as BaseConfiguration?
    }

    // Unlike stat and network, a failed controller reply is not logged, and its mapped result is
    // stored without a cast.
    if (resControl.isSuccessful && resControl.code() == 200) {
        configFull.controller = MapperConfController()
            .map(
                response = resControl.body(),
                device = source.ironDevice
            )
    }


    return configFull
}

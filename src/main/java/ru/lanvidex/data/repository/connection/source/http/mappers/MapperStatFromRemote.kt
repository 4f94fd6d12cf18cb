/*
 * Copies the device status fields of the remote response into a ConfigurationState. It renames sn
 * to serial, conn to connection and the two firmware fields to versionController and versionWifi.
 * Each field is null when the response or that field is missing, and the device argument is not
 * read.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState

/**
 * map always builds a non-null ConfigurationState, even from a null response.
 */
class MapperStatFromRemote :
    BaseMapper<ConfigurationStatRemote?, ConfigurationState, LanviDexDevice?> {

    override fun map(
        response: ConfigurationStatRemote?,
        device: LanviDexDevice?
    ): ConfigurationState = ConfigurationState(
        serial = response?.sn,
        mode = response?.mode,
        connection = response?.conn,
        versionController = response?.ctrlfw,
        versionWifi = response?.wififw,
        uptime = response?.uptime,
        langauge = response?.language,
        controllerTime = response?.ctrl_time
    )
}

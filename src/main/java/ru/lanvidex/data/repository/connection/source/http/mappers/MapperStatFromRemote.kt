package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState

/**
 * Declared with a nullable result type, yet map always builds a non-null ConfigurationState, even
 * from a null response.
 */
class MapperStatFromRemote :
    BaseMapper<ConfigurationStatRemote, ConfigurationState?, LanviDexDevice> {

    /**
     * The device argument is not used.
     */
    override fun map(
        response: ConfigurationStatRemote?,
        device: LanviDexDevice?
    ): ConfigurationState = ConfigurationState(
        sn = response?.sn,
        mode = response?.mode,
        conn = response?.conn,
        ctrlFw = response?.ctrlfw,
        wifiFw = response?.wififw,
        upTime = response?.uptime,
        textLanguage = response?.language,
        indexLanguage = response?.language,
        controllerTime = response?.ctrl_time
    )
}

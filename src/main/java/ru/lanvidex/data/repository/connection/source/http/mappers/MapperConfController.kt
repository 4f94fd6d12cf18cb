/*
 * Builds a ConfigController from the remote controller settings, copying each field across and
 * renaming a few, such as wifiled to indicationWifi and uid_7bytes to uid7bytes. A null response
 * gives null settings but still fills both option lists, and device is not read.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.utils.getDefaultListLock
import ru.lanvidex.data.utils.getDefaultNtp
import ru.lanvidex.domain.entity.configuration.config.ConfigController

class MapperConfController :
    BaseMapper<ConfigurationControllerRemote?, ConfigController, LanviDexDevice?> {

    /**
     * getDefaultNtp receives true when use_ntp is missing or the whole response is null. It
     * receives false whenever the device reports any value, even 0.
     */
    override fun map(
        response: ConfigurationControllerRemote?,
        device: LanviDexDevice?
    ): ConfigController = ConfigController(
        listLock = getDefaultListLock(),
        listNtp = getDefaultNtp(response?.use_ntp == null),
        lock = response?.lock,
        reader = response?.reader,
        fire = response?.fire,
        sound = response?.sound,
        indicationWifi = response?.wifiled,
        t1 = response?.t1,
        t2 = response?.t2,
        t3 = response?.t3,
        lockjumper = response?.lockjumper,
        config = response?.config,
        useNtp = response?.use_ntp,
        ntpTz = response?.ntp_tz,
        ntpServer = response?.ntp_server,
        useHttpApi = response?.use_http_api,
        httpApiPassword = response?.http_api_password,
        uid7bytes =response?.uid_7bytes
    )
}

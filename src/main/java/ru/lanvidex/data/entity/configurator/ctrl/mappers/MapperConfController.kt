/*
 * Converts a remote controller configuration into the domain ConfigController, copying each field
 * under its camelCase name; the lock and NTP option lists come from the default-list helpers, not
 * from the response.
 */
package ru.lanvidex.data.entity.configurator.ctrl.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.utils.getDefaultListLock
import ru.lanvidex.data.utils.getDefaultNtp
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.converter.Device

class MapperConfController: BaseMapper<ConfigurationControllerRemote?, ConfigController, Device?> {

    /**
     * A null response gives null for every copied field, and getDefaultNtp then receives true, as
     * it does whenever use_ntp is null. The device argument is not read.
     */
    override fun map(response: ConfigurationControllerRemote?, device: Device?) = ConfigController(
        listLock = getDefaultListLock(),
        listNtp = getDefaultNtp(response?.use_ntp == null),
        lock = response?.lock,
        reader = response?.reader,
        fire = response?.fire,
        sound = response?.sound,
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
        uid7bytes = response?.uid_7bytes,
    )

}

/*
 * Copies each field of a ConfigurationStatRemote into a ConfigStat under its domain name, such as
 * sn to serial, conn to connection and ctrlfw to versionController. A null response gives a
 * ConfigStat whose nine named fields are all null. The device argument is ignored.
 */
package ru.lanvidex.data.entity.configurator.stat.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.domain.entity.api.config.ConfigStat
import ru.lanvidex.domain.entity.converter.Device

class MapperStatFromRemote :  BaseMapper<ConfigurationStatRemote?, ConfigStat, Device?>{

    override fun map(response: ConfigurationStatRemote?, device: Device?): ConfigStat {
        return ConfigStat(
            serial = response?.sn,
            mode = response?.mode,
            connection = response?.conn,
            versionController = response?.ctrlfw,
            versionWifi = response?.wififw,
            uptime = response?.uptime,
            langauge = response?.language,
            config = response?.config,
            controllerTime = response?.ctrl_time
        )
    }

}

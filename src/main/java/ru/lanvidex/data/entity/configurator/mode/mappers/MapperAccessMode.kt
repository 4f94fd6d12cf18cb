/*
 * Copies accessMode, setupMode and time from the remote access-mode object into ModeAccess; a null
 * response gives all three as null, and the device argument is not read.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.domain.entity.api.config.ModeAccess
import ru.lanvidex.domain.entity.converter.Device

class MapperAccessMode: BaseMapper<ConfigurationAccessModeRemote?, ModeAccess, Device?> {

    override fun map(response: ConfigurationAccessModeRemote?, device: Device?) = ModeAccess(
        accessMode = response?.access_mode,
        setupMode = response?.setup_mode,
        time = response?.time
    )

}

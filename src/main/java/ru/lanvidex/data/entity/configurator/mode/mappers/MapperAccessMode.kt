package ru.lanvidex.data.entity.configurator.mode.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.domain.entity.api.config.ModeAccess

/**
 * Copies the access mode fields; a null response gives a ModeAccess with all fields null.
 */
class MapperAccessMode: BaseMapper<ConfigurationAccessModeRemote?, ModeAccess> {

    override fun map(response: ConfigurationAccessModeRemote?) = ModeAccess(
        accessMode = response?.access_mode,
        setupMode = response?.setup_mode,
        time = response?.time
    )

}

/*
 * Copies the three access-mode fields of the remote response into a ModeAccess. A null response
 * yields a ModeAccess whose fields are all null, and the device argument is not read.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.domain.entity.configuration.config.ModeAccess

class MapperAccessMode :
    BaseMapper<ConfigurationAccessModeRemote?, ModeAccess, LanviDexDevice?> {

    override fun map(
        response: ConfigurationAccessModeRemote?,
        device: LanviDexDevice?
    ): ModeAccess {

        // The setup_mode field becomes setupMode.
        return ModeAccess(
            accessMode = response?.access_mode,
            setupMode = response?.setup_mode,
            time = response?.time
        )
    }
}

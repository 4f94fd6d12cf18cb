/*
 * Sealed set of actions for the network configuration screen, each carrying at most one payload;
 * because the class is sealed, a when over it can be checked for exhaustiveness.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device

sealed class NetConfIntent {
    /**
     * The payload is a var, so it can change after creation, and that change also changes equals
     * and hashCode.
     */
    data class Connecting(var idConverter: Long) : NetConfIntent()

    data class LifeCycle(var event: LocalLifeCycle) : NetConfIntent()

    data class ShowOpenMode(var mode: ItemOpenMode) : NetConfIntent()

    data class ClearInformation(var mode: ItemOpenMode) : NetConfIntent()

    /**
     * Actions without a payload are singletons, so two of them are equal only by identity.
     */
    object NavigateUp : NetConfIntent()

    object ClearedToast : NetConfIntent()

    data class UpdateConverter(var device: Device): NetConfIntent()

    data class SaveNetConf(var config: BaseConfiguration): NetConfIntent()

    data class UpdateSetupAccess(var mode: SetupAccess): NetConfIntent()

    data class UpdateKeys(var state: Boolean): NetConfIntent()

    /**
     * Commands go out either as an ApiBaseCommand object here or as a raw ByteCommand below.
     */
    data class SendCommandApi(var command: ApiBaseCommand): NetConfIntent()

    data class SendCommand(var command: ByteCommand): NetConfIntent()
}

/*
 * Defines a closed set of messages; some carry a payload (a command, device, config, open mode or
 * lifecycle event). Because the parent is sealed, a `when` over it can be exhaustive without an
 * else branch.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig

sealed class TelnetConfIntent {

    data class SendCommandByte(var command: ByteCommand) : TelnetConfIntent()

    data class UpdateKeys(var state: Boolean) : TelnetConfIntent()

    data class ClearInformation(var mode: ItemOpenMode) : TelnetConfIntent()
    /**
     * A payload-free singleton, so every use is the same instance and compares equal.
     */
    object ClearedToast : TelnetConfIntent()

    data class ShowOpenMode(var mode: ItemOpenMode) : TelnetConfIntent()

    data class Connect(var device: Device) : TelnetConfIntent()

    data class ConnectSocket(var device: Device) : TelnetConfIntent()

    /**
     * The device may be null, so handlers must accept a missing converter.
     */
    data class UpdateConverter(var device: Device?) : TelnetConfIntent()

    data class UpdateConfig(var config: TelnetConfig?) : TelnetConfIntent()

    data class LifeCycle(var event: LocalLifeCycle) : TelnetConfIntent()

    data class SendCommand(var command: TelnetCommand) : TelnetConfIntent()



    object NavigateUp : TelnetConfIntent()

}

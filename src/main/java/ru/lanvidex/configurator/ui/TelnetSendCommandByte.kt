/*
 * Adapts TelnetConfViewModel to a (ByteCommand) -> Unit callback: each command is wrapped in
 * TelnetConfIntent.SendCommandByte and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.domain.entity.command.ByteCommand

internal class TelnetSendCommandByte(
    private val viewModel: TelnetConfViewModel
) : (ByteCommand) -> Unit {
    override fun invoke(com: ByteCommand) {
        viewModel.processIntents(TelnetConfIntent.SendCommandByte(com))
    }

}

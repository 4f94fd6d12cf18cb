/*
 * Adapts TelnetConfViewModel to a (TelnetCommand) -> Unit callback: each command is wrapped in
 * TelnetConfIntent.SendCommand, by named argument, and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.domain.entity.telnet.TelnetCommand

internal class TelnetSendCommand(
    private val viewModel: TelnetConfViewModel
) : (TelnetCommand) -> Unit {
    override fun invoke(command: TelnetCommand) {
        viewModel.processIntents(TelnetConfIntent.SendCommand(command = command))
    }

}

/*
 * Adapts TelnetConfViewModel to a (Device) -> Unit callback: each call wraps the device in
 * TelnetConfIntent.ConnectSocket and passes it to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class TelnetConnectSocket(
    private val viewModel: TelnetConfViewModel
) : (Device) -> Unit {
    override fun invoke(conv: Device) {
        viewModel.processIntents(TelnetConfIntent.ConnectSocket(conv))
    }

}

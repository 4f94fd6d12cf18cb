/*
 * Adapts TelnetConfViewModel to a (Device) -> Unit callback: each device is wrapped in
 * TelnetConfIntent.UpdateConverter and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.domain.entity.converter.Device

internal class TelnetUpdateConverter(
    private val viewModel: TelnetConfViewModel
) : (Device) -> Unit {
    override fun invoke(conv: Device) {
        viewModel.processIntents(TelnetConfIntent.UpdateConverter(conv))
    }

}

/*
 * Adapts TelnetConfViewModel to a (TelnetConfig?) -> Unit callback: the config, including null, is
 * wrapped unchanged in TelnetConfIntent.UpdateConfig and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.domain.entity.telnet.TelnetConfig

internal class TelnetUpdateConfig(
    private val viewModel: TelnetConfViewModel
) : (TelnetConfig?) -> Unit {
    override fun invoke(conf: TelnetConfig?) {
        viewModel.processIntents(TelnetConfIntent.UpdateConfig(conf))
    }
}

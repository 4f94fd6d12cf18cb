/*
 * Adapts TelnetConfViewModel to a (Boolean) -> Unit callback: the flag is wrapped in
 * TelnetConfIntent.UpdateKeys and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel

internal class TelnetUpdateKeys(
    private val viewModel: TelnetConfViewModel
) : (Boolean) -> Unit {
    override fun invoke(stateKeys: Boolean) {
        viewModel.processIntents(TelnetConfIntent.UpdateKeys(stateKeys))
    }

}

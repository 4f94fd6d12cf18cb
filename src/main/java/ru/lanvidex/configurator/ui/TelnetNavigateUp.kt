/*
 * Acts as a no-argument callback that sends TelnetConfIntent.NavigateUp to the given
 * TelnetConfViewModel each time it is invoked.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel

internal class TelnetNavigateUp(
    private val viewModel: TelnetConfViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.processIntents(TelnetConfIntent.NavigateUp)
    }

}

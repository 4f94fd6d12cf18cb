/*
 * Adapts TelnetConfViewModel to an (ItemOpenMode) -> Unit callback: each call wraps the given mode
 * in TelnetConfIntent.ClearInformation and passes it to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel

internal class TelnetClearInformation(
    private val viewModel: TelnetConfViewModel
) : (ItemOpenMode) -> Unit {
    override fun invoke(mode: ItemOpenMode) {
        viewModel.processIntents(TelnetConfIntent.ClearInformation(mode))
    }
}

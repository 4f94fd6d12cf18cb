/*
 * Adapts TelnetConfViewModel to an (ItemOpenMode) -> Unit callback: each mode is wrapped in
 * TelnetConfIntent.ShowOpenMode and passed to processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel

internal class TelnetShowOpenMode(
    private val viewModel: TelnetConfViewModel
) : (ItemOpenMode) -> Unit {
    override fun invoke(mode: ItemOpenMode) {
        viewModel.processIntents(TelnetConfIntent.ShowOpenMode(mode))
    }
}

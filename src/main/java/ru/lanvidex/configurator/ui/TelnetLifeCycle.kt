/*
 * Forwards LocalLifeCycle events to TelnetConfViewModel: each event is wrapped in
 * TelnetConfIntent.LifeCycle and sent through processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel

internal class TelnetLifeCycle(
    private val viewModel: TelnetConfViewModel
) : (LocalLifeCycle) -> Unit {
    override fun invoke(event: LocalLifeCycle) {
        viewModel.processIntents(TelnetConfIntent.LifeCycle(event))
    }

}

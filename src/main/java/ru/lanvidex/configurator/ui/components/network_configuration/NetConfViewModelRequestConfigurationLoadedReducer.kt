/*
 * Stores the loaded configuration's stat, mode, network and controller parts in the view state and
 * keeps the progress display on with a new progress text.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.api.config.FullConfiguration

internal class NetConfViewModelRequestConfigurationLoadedReducer(
    private val full: FullConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState) = state.copy(
        progressInfo = "Подключение",
        showProgress = true,
        stat = full.stat,
        configMode = full.mode,
        configNetwork = full.network,
        configController = full.controller
    )
}

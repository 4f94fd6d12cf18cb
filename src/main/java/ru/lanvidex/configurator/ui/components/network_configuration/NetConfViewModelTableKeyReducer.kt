package ru.lanvidex.configurator.ui.components.network_configuration

import kotlin.Pair

/**
 * Only tableKey changes here; the showProgress and process flags stay as they were.
 */
internal class NetConfViewModelTableKeyReducer(
    private val map: MutableMap<Int, Pair<String, Boolean>>
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        tableKey = map
    )
}

package ru.lanvidex.configurator.ui.components.network_configuration

import kotlin.Pair

/**
 * Only readerSettings changes here; the loading and waitingResponse flags stay as they were.
 */
internal class NetConfViewModelCollectDataFromRepo8(
    private val map: Map<Int, Pair<String, Boolean>>
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        readerSettings = map
    )
}

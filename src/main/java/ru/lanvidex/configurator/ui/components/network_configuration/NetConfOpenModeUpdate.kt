/*
 * Turns a fixed open mode into a view-state transformer: applying it yields a copy of the state
 * with only openMode replaced.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class NetConfOpenModeUpdate(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    /**
     * The mode is captured at construction, so repeated applications always set that same mode.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        openMode = mode
    )
}

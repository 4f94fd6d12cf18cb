/*
 * Stores the received configuration as the network settings and clears the progress, toast and
 * process flags.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigNetwork

class CollectNetworkReducer(private val base: BaseConfiguration) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // Throws ClassCastException when base is not a ConfigNetwork.
        return state.copy(
            showProgress = false,
            showToastMess = false,
            network = (base as ConfigNetwork),
            process = false
        )
    }
}

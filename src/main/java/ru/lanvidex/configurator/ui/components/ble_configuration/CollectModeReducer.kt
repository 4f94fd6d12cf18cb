/*
 * Stores the received configuration as the controller mode and clears the progress, toast and
 * process flags.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigMode

class CollectModeReducer(private val base: BaseConfiguration) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // The cast throws ClassCastException if base is not a ConfigMode.
        return state.copy(
            showProgress = false,
            showToastMess = false,
            mode = (base as ConfigMode),
            process = false
        )
    }

}

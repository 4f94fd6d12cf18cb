/*
 * Reducer that stores the controller list from a response, hides the progress and clears the
 * process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Controllers

class CollectControllers(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // base must be a Controllers instance, or the cast throws ClassCastException.
        return state.copy(
            showProgress = false,
            controllers = (base as Controllers).list,
            process = false
        )
    }

}

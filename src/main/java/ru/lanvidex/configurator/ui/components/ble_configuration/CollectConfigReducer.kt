package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Controllers

/**
 * Stores the first controller of the list as controller; a null list yields null, an empty one
 * throws.
 */
class CollectConfigReducer(private val base: BaseConfiguration) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // base must be Controllers, otherwise the cast throws.
        val info = (base as Controllers).list?.get(0)
        return state.copy(
            showProgress = false,
            showToastMess = false,
            controller = info,
            process = false
        )
    }
}

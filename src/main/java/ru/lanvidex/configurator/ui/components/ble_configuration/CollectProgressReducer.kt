/*
 * Shows the progress indicator with the message and percent of a ProgressMessageUpdate, hiding any
 * toast.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate

class CollectProgressReducer(private val base: BaseConfiguration) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // The cast in the progressInfo line smart-casts base, so percent is read without a second
        // cast.
        return state.copy(
            showProgress = true,
            progressInfo = (base as ProgressMessageUpdate).message,
            percentProgress =  base.percent,
            showToastMess = false,
            process = false
        )
    }
}

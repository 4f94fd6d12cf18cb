/*
 * Reducer for a progress update. It keeps the progress shown and copies the update's text and
 * percent into progressInfo and percentProgress.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate

class CollectProgress(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // base is cast to ProgressMessageUpdate twice and throws if it is another type. process is
        // cleared even though the progress stays shown.
        return state.copy(
            showProgress = true,
            progressInfo = (base as ProgressMessageUpdate).message,
            percentProgress = (base as ProgressMessageUpdate).percent,
            process = false
        )
    }

}

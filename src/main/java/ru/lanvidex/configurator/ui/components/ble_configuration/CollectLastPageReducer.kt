package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Stores the fetched page of events with the logs and last-page flag given when the reducer was
 * built.
 */
class CollectLastPageReducer(
    private val logs: ArrayList<Event>?,
    private val lastPage: Boolean,
    private val base: BaseConfiguration
) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        return state.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            pageEvents = (base as EventsPackage).page,
            events = logs,
            lastPageEvents = lastPage
        )
    }
}

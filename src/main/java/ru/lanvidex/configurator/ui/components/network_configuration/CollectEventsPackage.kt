package ru.lanvidex.configurator.ui.components.network_configuration

import java.util.ArrayList

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Reducer for one events page; the logs and last-page flag are the values passed in.
 */
class CollectEventsPackage(
    private val logs: ArrayList<Event>?,
    private val lastPage: Boolean,
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * base must be EventsPackage or the cast throws; pageEvents follows the page the response
     * reports.
     */
    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            events = logs,
            lastPageEvents = lastPage,
            pageEvents = (base as EventsPackage).page
        )
    }

}

package ru.lanvidex.configurator.ui.components.network_configuration

import java.util.ArrayList
import kotlin.jvm.internal.Ref

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Reducer for one events page; reads the refs when invoked, so their values at that moment are
 * used, not at construction.
 */
class CollectEventsPackage(
    private val logs: Ref.ObjectRef<ArrayList<Event>>,
    private val lastPage: Ref.BooleanRef,
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * base must be EventsPackage or the cast throws; requestedPage follows the page the response
     * reports.
     */
    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            isAuthorized = false,
            progress = false,
            progressUpdate = 0,
            isLoading = false,
            logs = logs.element,
            lastPage = lastPage.element,
            requestedPage = (base as EventsPackage).page
        )
    }

}

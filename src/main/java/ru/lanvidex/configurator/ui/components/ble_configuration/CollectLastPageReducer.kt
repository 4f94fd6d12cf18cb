package ru.lanvidex.configurator.ui.components.ble_configuration

import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Stores the fetched page of events; logs and lastPage are read through refs when the reducer
 * runs, not when it is built.
 */
class CollectLastPageReducer(
    private val logs: Ref.ObjectRef<ArrayList<Event>>,
    private val lastPage: Ref.BooleanRef,
    private val base: BaseConfiguration
) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        return state.copy(
            progress = false,
            percentProgress = 0,
            loading = false,
            currentPageEpe = (base as EventsPackage).page,
            updateLogsEvent = logs.element,
            updateLogsMoreEvent = lastPage.element
        )
    }
}

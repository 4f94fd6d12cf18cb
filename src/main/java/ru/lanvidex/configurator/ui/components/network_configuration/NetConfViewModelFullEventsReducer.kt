package ru.lanvidex.configurator.ui.components.network_configuration

import java.util.ArrayList
import ru.lanvidex.domain.entity.byteData.Event

/**
 * Marks an event-log read as finished: progress goes back to 0 and lastPageEvents becomes true.
 */
internal class NetConfViewModelFullEventsReducer(
    private val logs: ArrayList<Event>
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        percentProgress = 0,
        process = false,
        events = logs,
        lastPageEvents = true
    )
}

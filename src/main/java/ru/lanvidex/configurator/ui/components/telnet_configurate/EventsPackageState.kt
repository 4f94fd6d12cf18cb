package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Expects an EventsPackage. The page it carries becomes pageEvents; the logs and last-page flag
 * are the values passed in.
 */
internal fun eventsPackageState(
    state: TelnetConfViewState,
    base: BaseConfiguration,
    logs: ArrayList<Event>?,
    lastPage: Boolean
): TelnetConfViewState {
    return state.copy(
        showProgress = false,
        percentProgress = 0,
        process = false,
        pageEvents = (base as EventsPackage).page,
        events = logs,
        lastPageEvents = lastPage
    )
}

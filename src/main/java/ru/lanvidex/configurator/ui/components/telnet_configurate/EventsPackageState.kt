package ru.lanvidex.configurator.ui.components.telnet_configurate

import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * Expects an EventsPackage. The page it carries becomes cid, and the logs and last-page flag are
 * read from the shared refs at this call.
 */
internal fun eventsPackageState(
    state: TelnetConfViewState,
    base: BaseConfiguration,
    logs: Ref.ObjectRef<ArrayList<Event>>,
    lastPage: Ref.BooleanRef
): TelnetConfViewState {
    return state.copy(
        isProgressBar = false,
        percent = 0,
        isLoading = false,
        cid = (base as EventsPackage).page,
        logs = logs.element,
        lastPage = lastPage.element
    )
}

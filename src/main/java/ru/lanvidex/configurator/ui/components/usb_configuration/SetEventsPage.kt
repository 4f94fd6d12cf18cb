package ru.lanvidex.configurator.ui.components.usb_configuration

import java.util.ArrayList
import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsPackage

/**
 * The refs are read when invoke runs, not when this object is built, so a list or flag reassigned
 * in between is what lands in the state.
 */
class SetEventsPage(
    private val logs: Ref.ObjectRef<ArrayList<Event>>,
    private val lastPage: Ref.BooleanRef,
    private val base: BaseConfiguration
): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // lastPageEvents follows the last-page flag, so logs count as complete only once the final page
        // has arrived; base must be an EventsPackage.
        return p1.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            pageEvents = (base as EventsPackage).page,
            events = logs.element,
            lastPageEvents = lastPage.element
        )
    }

}

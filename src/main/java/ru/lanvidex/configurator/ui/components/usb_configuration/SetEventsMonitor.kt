/*
 * Reducer that fills the events monitor, taking the head from base and the event list from the
 * constructor argument, with both progress flags cleared.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import java.util.ArrayList
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsMonitor

class SetEventsMonitor(
    private val base: BaseConfiguration,
    private val events: ArrayList<Event>
): (UsbConfigViewState) -> UsbConfigViewState{
    /**
     * base must be an EventsMonitor; the events argument is used whatever head base carries.
     */
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // Unlike the log reducers, this one leaves percentProgress as it was.
        return p1.copy(
            showProgress = false,
            process = false,
            monitorHead = (base as EventsMonitor).head,
            monitorEvents = events
        )
    }
}

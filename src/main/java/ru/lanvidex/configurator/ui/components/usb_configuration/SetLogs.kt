/*
 * Reducer that stores a complete event log: lastPageEvents is always set true and percentProgress
 * is reset to 0.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import java.util.ArrayList
import ru.lanvidex.domain.entity.byteData.Event

class SetLogs(private val logs: ArrayList<Event>): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // Both progress flags are cleared too.
        return p1.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            events = logs,
            lastPageEvents = true
        )
    }
}

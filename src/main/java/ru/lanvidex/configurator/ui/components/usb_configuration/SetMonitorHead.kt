package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.EventsMonitor

/**
 * Updates only the monitor head and keeps the current monitorEvents list; base must be an
 * EventsMonitor.
 */
class SetMonitorHead(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        return p1.copy(showProgress = false, process = false, monitorHead = (base as EventsMonitor).head)
    }
}

/*
 * Builds a state reducer that shows progress with a connecting message naming the device's
 * displayed model, stores the device and clears any earlier error.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

class ConnectingStateUpdate(private val device: Device) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState) = oldState.copy(
        showProgress = true,
        progressInfo = "Подключение к конвертеру \n${Device.getShowedModel(device.model)}",
        device = device,
        errorMess = ""
    )
}

/*
 * Marks the start of a configuration request: records the device and shows progress with its own
 * text; other fields, including process, stay as before.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.converter.Device

internal class NetConfViewModelRequestConfigurationStartedReducer(
    private val device: Device
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        progressInfo = "Получение данных конвертера",
        showProgress = true,
        device = device
    )
}

/*
 * Reducer that puts the renamed device from the event into the configuration view state.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceDto

/**
 * Переименование устройства. <br>
 * @param event результат переименования.
 */
internal class DeviceRenamedReducer(private val event: EventWrapper<DeviceDto>) :
    Reducer<ConfigurationViewState> {
    override fun invoke(viewState: ConfigurationViewState): ConfigurationViewState {
        // Only the device changes; copy keeps every other field of the current state.
        return viewState.copy(device = event.data)
    }
}

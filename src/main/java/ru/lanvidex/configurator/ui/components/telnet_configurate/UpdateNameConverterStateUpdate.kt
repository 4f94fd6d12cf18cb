/*
 * Reducer that puts the device carried by the event into the state.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

/**
 * The cast in invoke throws if the event data is null or not a Device, and then no state is
 * returned.
 */
class UpdateNameConverterStateUpdate(
    private val event: EventWrapper<Device>
) : (TelnetConfViewState) -> TelnetConfViewState {

    // переключение имени конвертера
    override fun invoke(state: TelnetConfViewState) =
            state.copy(device = event.data as Device
            )
}

package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError

/**
 * Shows the error text as a toast but leaves the progress and loading flags as they were.
 */
internal fun byteErrorState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showToastMess = true,
        toastMess = (base as ByteError).message
    )
}

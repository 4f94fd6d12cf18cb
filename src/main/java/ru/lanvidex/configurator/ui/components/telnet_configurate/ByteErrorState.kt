package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError

/**
 * Shows the error text as a toast and clears the progress flag, like the success states; the
 * process flag is left as it was.
 */
internal fun byteErrorState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showToastMess = true,
        showProgress = false,
        toastMess = (base as ByteError).message
    )
}

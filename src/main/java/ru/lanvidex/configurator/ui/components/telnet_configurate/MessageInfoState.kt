/*
 * Shows a MessageInfo's text as a toast and clears progress and process, unlike byteErrorState,
 * which leaves process untouched.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.MessageInfo

internal fun messageInfoState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showProgress = false,
        showToastMess = true,
        toastMess = (base as MessageInfo).message,
        process = false
    )
}

/*
 * Stores the controller list from a Controllers result and ends loading by clearing both the
 * progress and process flags.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Controllers

internal fun controllersState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showProgress = false,
        controllers = (base as Controllers).list,
        process = false
    )
}

/*
 * Stores the whole IsUpdate result as isUpdate, hides progress and toast, and clears the process
 * flag; no toast text is set.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.IsUpdate

internal fun isUpdateState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showProgress = false,
        showToastMess = false,
        isUpdate = base as IsUpdate,
        process = false,
    )
}

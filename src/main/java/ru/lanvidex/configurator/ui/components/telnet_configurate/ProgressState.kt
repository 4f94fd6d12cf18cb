/*
 * Shows progress with a ProgressMessageUpdate's message and percent, hides any toast and clears
 * process; after the cast, base is smart-cast, so percent needs no second cast.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate

internal fun progressState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showProgress = true,
        progressInfo = (base as ProgressMessageUpdate).message,
        percentProgress = base.percent,
        showToastMess = false,
        process = false
    )
}

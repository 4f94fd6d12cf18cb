package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate

/**
 * Keeps the progress bar visible and copies the message and percent from a ProgressMessageUpdate;
 * a toast is hidden meanwhile.
 */
internal fun progressState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        isProgressBar = true,
        progressMessage = (base as ProgressMessageUpdate).message,
        percent = base.percent,
        isToast = false,
        isLoading = false
    )
}

package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Failure sets the same flags as RebootCompletedState: isLoading true, progress hidden.
 */
internal object CommandFailedState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(isLoading = true, isShowProgress = false)
    }
}

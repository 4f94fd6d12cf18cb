package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Failure sets the same flags as RebootCompletedState: process true, progress hidden.
 */
internal object CommandFailedState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(process = true, showProgress = false)
    }
}

package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Only hides progress, giving the same state as CommandCompletedState; process is left untouched.
 */
internal object UpdateConfigDoneState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false
        )
    }
}

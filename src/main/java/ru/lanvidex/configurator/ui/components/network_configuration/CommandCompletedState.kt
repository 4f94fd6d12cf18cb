package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Hides progress only; process is left as they were.
 */
internal object CommandCompletedState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(showProgress = false)
    }
}

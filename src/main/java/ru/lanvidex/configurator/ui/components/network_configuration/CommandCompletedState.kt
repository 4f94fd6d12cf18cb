package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Hides progress only; isLoading and isBusy are left as they were.
 */
internal object CommandCompletedState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(isShowProgress = false)
    }
}

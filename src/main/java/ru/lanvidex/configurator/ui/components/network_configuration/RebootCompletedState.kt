package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * After a reboot the progress is hidden but process is set to true.
 */
internal object RebootCompletedState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(process = true, showProgress = false)
    }
}

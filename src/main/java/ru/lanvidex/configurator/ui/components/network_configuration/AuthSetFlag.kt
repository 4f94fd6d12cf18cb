package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Reducer that shows the progress while authorizing, keeping every other field unchanged.
 */
object AuthSetFlag : (NetConfViewState) -> NetConfViewState {
    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(showProgress = true)
    }
}

package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Reducer that marks the session authorized while keeping every other field unchanged.
 */
object AuthSetFlag : (NetConfViewState) -> NetConfViewState {
    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(isAuthorized = true)
    }
}

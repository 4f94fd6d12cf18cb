/*
 * Reducer that ignores the given state and returns NetConfViewState.initial(), so every field goes
 * back to its initial value.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

object AuthResetState : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return NetConfViewState.initial()
    }

}

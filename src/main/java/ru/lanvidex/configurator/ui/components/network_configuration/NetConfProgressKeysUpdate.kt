package ru.lanvidex.configurator.ui.components.network_configuration

internal class NetConfProgressKeysUpdate(
    private val state: Boolean
) : (NetConfViewState) -> NetConfViewState {

    /**
     * Sets both showProgress and process to the same flag, so turning key progress off also
     * clears the general progress.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = this.state,
        process = this.state
    )
}

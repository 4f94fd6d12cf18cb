/*
 * Stores an update-status reply in isUpdate and ends both the progress display and the process
 * flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.IsUpdate

internal class NetConfViewModelIsUpdateReducer(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * Throws ClassCastException unless base is IsUpdate.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        isUpdate = base as IsUpdate,
        process = false
    )
}

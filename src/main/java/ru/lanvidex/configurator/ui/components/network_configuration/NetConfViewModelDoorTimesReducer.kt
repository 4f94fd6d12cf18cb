package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.DoorTimes

/**
 * Puts a BaseConfiguration into the state as DoorTimes.
 */
internal class NetConfViewModelDoorTimesReducer(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * The cast throws ClassCastException unless base is DoorTimes; the result fills doorTimes.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false,
        doorTimes = base as DoorTimes
    )
}

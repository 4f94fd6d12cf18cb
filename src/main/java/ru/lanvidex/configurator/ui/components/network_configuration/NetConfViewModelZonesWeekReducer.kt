package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesWeek

/**
 * Puts a BaseConfiguration into the state as a ZonesWeek.
 */
internal class NetConfViewModelZonesWeekReducer(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * The cast throws ClassCastException unless base is a ZonesWeek; the result fills
     * timeZones.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false,
        timeZones = base as ZonesWeek
    )
}

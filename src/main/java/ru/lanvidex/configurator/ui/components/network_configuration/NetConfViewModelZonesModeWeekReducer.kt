/*
 * Stores a zones-mode week reply in modeZonesWeek and ends both the progress display and the
 * process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek

internal class NetConfViewModelZonesModeWeekReducer(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * Throws ClassCastException unless base is ZonesModeWeek.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false,
        modeZonesWeek = base as ZonesModeWeek
    )
}

package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek

/**
 * Puts a ZonesModeWeek result into modeZonesWeek and clears loading, waiting and snackbar flags; other
 * types throw.
 */
internal class BLEConfViewModelZonesModeWeekReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = false,
        process = false,
        modeZonesWeek = (base as ZonesModeWeek)
    )
}

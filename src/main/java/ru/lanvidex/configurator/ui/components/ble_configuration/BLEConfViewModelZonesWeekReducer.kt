package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesWeek

/**
 * Puts a ZonesWeek result into timeZones and clears loading, waiting and snackbar flags;
 * other types throw.
 */
internal class BLEConfViewModelZonesWeekReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = false,
        process = false,
        timeZones = (base as ZonesWeek)
    )
}

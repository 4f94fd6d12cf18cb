package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek

/**
 * Puts a ZonesModeWeek result into zonesMode and clears loading, waiting and snackbar flags; other
 * types throw.
 */
private class BLEConfViewModelCollectDataFromRepo5(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        isLoading = false,
        showSnackbar = false,
        isWaiting = false,
        zonesMode = (base as ZonesModeWeek)
    )
}

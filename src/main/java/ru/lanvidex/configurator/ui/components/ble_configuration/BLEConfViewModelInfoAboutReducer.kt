package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.InfoAbout

/**
 * Stores InfoAbout without clearing showProgress or showToastMess, so those flags keep their previous
 * values.
 */
internal class BLEConfViewModelInfoAboutReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        converterInfo = (base as InfoAbout),
        process = false
    )
}

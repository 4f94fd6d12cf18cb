/*
 * Stores a ConfigController result as controllConfig in a copied state and clears showProgress,
 * showToastMess and process; a base of any other type throws ClassCastException.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigController

internal class BLEConfViewModelConfigControllerReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = false,
        controllConfig = (base as ConfigController),
        process = false
    )
}

/*
 * Sets only navigateUp to true; every other field keeps its value.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object BLEConfViewModelNavigateUp : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        navigateUp = true
    )
}

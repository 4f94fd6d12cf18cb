package ru.lanvidex.configurator.ui.components.ble_configuration

import kotlin.Pair

/**
 * Replaces tableKey wholesale with the given map; no other state field changes.
 */
internal class BLEConfViewModelTableKeyReducer(
    private val map : Map<Int, Pair<String, Boolean>>
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        tableKey = map
    )
}

package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.byteData.Key

/**
 * Stores the keys list and the last-page flag as they were when the reducer was built.
 */
internal class BLEConfViewModelKeysPageReducer(
    private val keys : ArrayList<Key>?,
    private val lastPage : Boolean
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = false,
        process = false,
        keys = keys,
        lastPageKeys = lastPage
    )
}

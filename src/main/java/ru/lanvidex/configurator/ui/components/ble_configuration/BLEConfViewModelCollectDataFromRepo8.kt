package ru.lanvidex.configurator.ui.components.ble_configuration

import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.byteData.Key

/**
 * Reads the refs when the reducer runs, not when it is built, so later writes to them are visible.
 */
private class BLEConfViewModelCollectDataFromRepo8(
    private val keys : Ref.ObjectRef<ArrayList<Key>>,
    private val lastPage : Ref.BooleanRef
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        isLoading = false,
        showSnackbar = false,
        isWaiting = false,
        keys = keys.element,
        isFullKeys = lastPage.element
    )
}

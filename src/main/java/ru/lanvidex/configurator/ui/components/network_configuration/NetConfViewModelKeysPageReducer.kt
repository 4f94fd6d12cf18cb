package ru.lanvidex.configurator.ui.components.network_configuration


import java.util.ArrayList
import ru.lanvidex.domain.entity.byteData.Key

/**
 * Holds references rather than values, so invoke reads whatever keys and lastPage hold when it
 * runs, not when it was built.
 */
internal class NetConfViewModelKeysPageReducer(
    private val keys: ArrayList<Key>?,
    private val lastPage: Boolean

) : (NetConfViewState) -> NetConfViewState {

    /**
     * keys receives the list itself, so later changes to that list also show up in this
     * state.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false,
        keys = keys,
        lastPageKeys = lastPage
    )
}

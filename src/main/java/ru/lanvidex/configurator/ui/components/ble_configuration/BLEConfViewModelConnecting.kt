/*
 * Shows progress with a fixed connecting message; every other field, including process and
 * showToastMess, keeps its value.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object BLEConfViewModelConnecting : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = true,
        progressInfo = "Подключение к контроллеру"
    )
}

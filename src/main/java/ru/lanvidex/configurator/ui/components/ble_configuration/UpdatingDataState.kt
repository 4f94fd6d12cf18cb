/*
 * A shared reducer that marks the view state busy: progress shown, process flag set, and this
 * object's fixed progress text.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object UpdatingDataState : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(
            showProgress = true,
            progressInfo = "Обновление данных",
            process = true
        )
    }
}

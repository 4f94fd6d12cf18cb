/*
 * A single shared reducer that marks the state busy: progress shown, process flag set, and this
 * object's fixed progress text.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object ReadingKeysState : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(
            showProgress = true,
            progressInfo = "Чтение ключей",
            process = true
        )
    }
}

/*
 * A shared reducer that shows progress with a fixed reconnect text and leaves the process flag as
 * it was.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

internal object ReconnectState : (BLEConfViewState) -> BLEConfViewState {
    override fun invoke(curState: BLEConfViewState): BLEConfViewState {
        return curState.copy(showProgress = true, progressInfo = "Разрыв соединения. Переподключение ")
    }
}

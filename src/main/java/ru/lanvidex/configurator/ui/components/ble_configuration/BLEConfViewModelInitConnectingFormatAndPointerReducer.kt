/*
 * Saves the key format id and saved pointer, and shows progress only while disconnected; the
 * collector applies it on every emission.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

/**
 * Parameter order is connect, format, pointer, unlike the tuple's connect, pointer, format.
 */
internal class BLEConfViewModelInitConnectingFormatAndPointerReducer(
    private val connect : Boolean,
    private val format : Int,
    private val pointer : Int
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = !connect,
        formatKeyId = format,
        savedPointer = pointer
    )
}

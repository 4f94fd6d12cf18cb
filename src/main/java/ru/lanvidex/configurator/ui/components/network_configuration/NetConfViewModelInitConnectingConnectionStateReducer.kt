/*
 * Copies the connection flag, format id and pointer into state; every other field stays as it was.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Takes format before pointer, the reverse of the tuple's order.
 */
internal class NetConfViewModelInitConnectingConnectionStateReducer(
    private val connect: Boolean,
    private val format: Int,
    private val pointer: Int
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState) = state.copy(
        isConnectingSocket = connect,
        formatKeyId = format,
        savedPointer = pointer
    )
}

/*
 * Receives each combined tuple, copies the two connection flags, pointer and key format into the
 * view state, then hands the socket and telnet data to the model only when they are not the same
 * object as in the previous emission.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.configurator.utils.NTuple6
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.telnet.TelnetResponse

class InitConnectingCollector(
    private val model: TelnetConfViewModel
) : FlowCollector<NTuple6<Boolean, Boolean, Int, Int, BaseConfiguration?, TelnetResponse>>{
    // combine delivers the last data again with every other emission; handed on again, an events
    // or keys page would be appended twice.
    private var lastSocketData: BaseConfiguration? = null
    private var lastTelnetData: TelnetResponse? = null

    override suspend fun emit(group: NTuple6<Boolean, Boolean, Int, Int, BaseConfiguration?, TelnetResponse>) {
        val (connectTelnet, connectSocket, pointer, format, dataSocket, dataTelnet) = group
        model.setState {
            copy(isConnectingSocket = connectSocket, isConnecting = connectTelnet, formatKeyId = format, savedPointer = pointer)
        }
        // Compared by identity, not equality, so a new but equal object still passes; on the first
        // emission the telnet data always passes because the stored value starts null.
        if (dataTelnet !== lastTelnetData) model.collectTelnetData(dataTelnet)
        // A null socket value is skipped while the stored one is also null, as on the first
        // emission.
        if (dataSocket !== lastSocketData) model.collectSocketData(dataSocket)
        // Stored only after both calls, so if a collect call throws, the same data is handed on
        // again next time.
        lastTelnetData = dataTelnet
        lastSocketData = dataSocket
    }
}

/*
 * Packs the six values into one tuple in the order the collector destructures them: telnet flag,
 * socket flag, pointer, format, socket data, telnet data.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.utils.NTuple6
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.telnet.TelnetResponse

class InitConnectingCombiner {
    suspend operator fun invoke(connectTelnet: Boolean, connectSocket: Boolean, pointer:Int, format:Int, socket: BaseConfiguration?, telnet: TelnetResponse)
    : NTuple6<Boolean, Boolean, Int, Int, BaseConfiguration?, TelnetResponse> {
        return NTuple6(connectTelnet, connectSocket, pointer, format, socket, telnet)
    }
}

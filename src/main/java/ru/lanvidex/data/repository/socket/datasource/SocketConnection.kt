/*
 * Opens a TCP connection to port 1000 of a given host and exchanges packed byte commands with it,
 * with one request and at most one reply per send. connect must run first: it stores the socket
 * that sendCommand and disconnect use. Replies and errors go to listener along with the last sent
 * command, connection state goes to statusConnected, and each step is logged through
 * loggingListener. Sending blocks the calling thread on both the write and the read.
 */
package ru.lanvidex.data.repository.socket.datasource

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.lanvidex.data.utils.toHexStringWithSpace
import ru.lanvidex.data.utils.tools.BytePackUnpack
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper

class SocketConnection(
    val listener: (ByteCommand?, EventWrapper<ByteArray>) -> Unit,
    val statusConnected: (Boolean) -> Unit,
    val loggingListener: (Log) -> Unit
) {

    private var socket: Socket? = null
    private var packUnpack = BytePackUnpack()
    /**
     * Last command passed to sendCommand. It is also reported with errors from connect and
     * disconnect, and stays null until the first send.
     */
    private var command: ByteCommand? = null

    suspend fun connect(address: String) {
        loggingListener.invoke(Log(StatusLogs.INFO, "SocketConnection : connect to $address"))
        val soc = Socket()
        val port = 1000
        try {
            withContext(Dispatchers.IO) {
                // The connect attempt runs on the IO dispatcher and gives up after 3000 ms.
                soc.connect(InetSocketAddress(address, port), 3000)
            }
        } catch (ex: Exception) {
            // After a failure the unconnected socket is still stored below, so checkSocket rejects
            // any later send until a connect succeeds.
            listener(command, EventWrapper.error(ConfiguratorError().setErrorMessage(ex)))
            ex.printStackTrace()
        }
        statusConnected.invoke(soc.isConnected)
        socket = soc
    }

    fun sendCommand(command: ByteCommand) {
        this.command = command
        val byteArr: ByteArray = packUnpack.pack(command)
        loggingListener.invoke(
            Log(
                StatusLogs.INFO,
                "SocketConnection : ${command.typeCommand.name} [${
                    packUnpack.getByteArrayByCommand(command).toHexStringWithSpace()
                }]"
            )
        )
        // With no usable socket the command is only logged: nothing is sent and listener is not
        // called.
        if (checkSocket(socket)) {
            try {
                socket?.getOutputStream()?.write(byteArr)
                // One read fills at most 1024 bytes. Any unfilled tail stays zero and is passed to
                // unPack as it is.
                val buffer = ByteArray(1024)
                // These two command types expect no reply, so success with an empty array is
                // reported without reading.
                if (command.typeCommand == TypeCommand.SWITCH_TO_ADVANCED || command.typeCommand == TypeCommand.FINISH_READ_CONTROLLERS) {
                    listener.invoke(command, EventWrapper.success(byteArrayOf()))
                } else {
                    socket?.getInputStream()?.read(buffer)
                    listener.invoke(command, packUnpack.unPack(buffer, command))
                }
            } catch (ex: Exception) {
                listener(
                    command,
                    EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
                )
            }
        }
    }

    private fun checkSocket(socket: Socket?): Boolean {
        // isConnected stays true after a socket is closed, so isClosed must be checked as well.
        return socket != null && !socket.isClosed && socket.isConnected
    }

    fun disconnect() {
        try {
            socket?.close()
            val soc = socket
            // After a successful close, isClosed is true and this reports false. With no socket it
            // also reports false.
            statusConnected.invoke(soc != null && !soc.isClosed)
        } catch (ex: Exception) {
            listener(
                this.command,
                EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
            )
        }
    }
}

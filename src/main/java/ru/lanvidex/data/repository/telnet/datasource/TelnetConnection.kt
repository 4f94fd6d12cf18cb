/*
 * Wraps a TelnetClient to connect to an address on port 23, send commands as text lines and pass
 * replies and errors to callbacks. connect must run first: it opens the socket, then starts a
 * TelnetCallback that reads from the same client. The last sent command is stored so that later
 * replies and errors are tagged with it. Exceptions during connect and send are caught and passed
 * to onUpdateMessage as error events.
 */
package ru.lanvidex.data.repository.telnet.datasource

import java.io.PrintWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.net.telnet.TelnetClient

import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.telnet.TelnetCommand

class TelnetConnection(
    private var onConnecting: (Boolean) -> Unit,
    private var onUpdateMessage: (TelnetCommand?, EventWrapper<String>) -> Unit,
    private val loggingListener: (log: Log) -> Unit,
) {

    /**
     * Holds the most recently sent command, and is null until the first send; replies from the
     * listener are tagged with whatever value it holds when they arrive.
     */
    private var telnetCommand: TelnetCommand? = null
    private var client = TelnetClient()
    private var telnetListener: TelnetCallback? = null

    suspend fun connect(address: String) {
        loggingListener.invoke(
            Log(StatusLogs.INFO, "TelnetConnection : connect to $address")
        )
        try {
            client.connect(address, 23)
            setListener()
        } catch (e: Exception) {
            onUpdateMessage.invoke(telnetCommand, EventWrapper.error(ConfiguratorError().setErrorMessage(e)))
        }
        // Called even after a caught failure, so callers always learn the client's resulting
        // connection state.
        onConnecting.invoke(client.isConnected)
        loggingListener.invoke(
            Log(StatusLogs.INFO, "TelnetConnection : client is connected ${client.isConnected}")
        )
    }

    fun disconnect() {
        // Stops the listener before the socket is closed.
        telnetListener?.stopListening()
        client.disconnect()
        loggingListener.invoke(
            Log(StatusLogs.INFO, "TelnetConnection : client is connected ${client.isConnected}")
        )
    }

    suspend fun sendCommand(command: TelnetCommand) {
        telnetCommand = command
        val data = command.description
        loggingListener.invoke(
            Log(StatusLogs.INFO, "TelnetConnection : sendCommand ${command.name} [${command.description}]")
        )

        // FINISH_UPDATE is never written to the socket; it is answered at once with a success
        // "ok".
        if (telnetCommand == TelnetCommand.FINISH_UPDATE) onUpdateMessage.invoke(telnetCommand, EventWrapper.success("ok"))
        else {
            try {
                // A new auto-flushing PrintWriter is built on each call; if the output stream is
                // null, nothing is sent and no error is reported.
                val writer = withContext(Dispatchers.IO) {
                    client.outputStream?.let { PrintWriter(it, true) }
                }
                withContext(Dispatchers.IO) {
                    writer?.println(data)
                }
            } catch (e: Exception) {
                onUpdateMessage.invoke(command, EventWrapper.error(ConfiguratorError().setErrorMessage(e)))
            }
        }
    }

    private suspend fun setListener() {
        try {
            // The lambda reads telnetCommand when it runs, not when it is created, so each reply
            // is paired with the latest sent command.
            telnetListener =
                TelnetCallback(client, onConnecting, { onUpdateMessage.invoke(telnetCommand, it) }, loggingListener)
            telnetListener?.startListening()
        } catch (e: Exception) {
            onUpdateMessage.invoke(telnetCommand, EventWrapper.error(ConfiguratorError().setErrorMessage(e)))
        }
    }
}

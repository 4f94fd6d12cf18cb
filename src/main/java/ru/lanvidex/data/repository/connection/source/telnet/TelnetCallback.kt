/*
 * Streams lines from an already connected TelnetClient on an IO coroutine, passing each one to
 * onUpdateMessage as a success event after reporting the connection state. Reading goes on until
 * stopListening clears running and cancels the job, or the stream ends. An unconnected client is
 * logged and reported instead.
 */
package ru.lanvidex.data.repository.connection.source.telnet

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.net.telnet.TelnetClient

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

class TelnetCallback(
    private val client: TelnetClient,
    private var onConnecting: ((state: Boolean) -> Unit),
    private var onUpdateMessage: ((connection: EventWrapper<String>) -> Unit),
    private val loggingListener: (log: Log) -> Unit
) {
    private var job: Job? = null

    /**
     * Volatile because stopListening may run on a different thread than the loop that checks this
     * flag.
     */
    @Volatile
    private var running = false

    /**
     * coroutineScope keeps the caller suspended until the launched reader job finishes or is
     * cancelled.
     */
    suspend fun startListening() = coroutineScope {
        job = launch(Dispatchers.IO) {
            if (client.isConnected) {
                onConnecting(client.isConnected)
                val reader = BufferedReader(InputStreamReader(client.inputStream))
                running = true

                // Читаем строки, пока не вызван stopListening()
                while (running) {
                    // readLine blocks, so a stop request takes effect only after the next line
                    // arrives or the stream closes.
                    val line = reader.readLine()
                    // A null line means end of stream, so the loop ends.
                    if (line != null) {
                        onUpdateMessage(EventWrapper.success(line))
                    } else {
                        break
                    }
                }
            } else {
                loggingListener.invoke(
                    Log(
                        statusLogs = StatusLogs.INFO,
                        "TELNET CALLBACK STATE:  ${client.isConnected}]"
                    )
                )
                // onConnecting receives false here, since this branch runs only when the client is
                // not connected.
                onConnecting(client.isConnected)
                stopListening()
            }
        }
    }

    fun stopListening() {
        running = false
        job?.cancel()
        job = null
    }
}

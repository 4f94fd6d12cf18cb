/*
 * Reads text lines from an already connected TelnetClient on the IO dispatcher and passes each one
 * to onUpdateMessage as a success event. startListening suspends until its launched job finishes,
 * because that job runs inside coroutineScope. stopListening clears running and cancels the job.
 * If the client is not connected, the state is logged, reported to onConnecting, and listening
 * stops at once.
 */
package ru.lanvidex.data.repository.telnet.datasource

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.net.telnet.TelnetClient

import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper

class TelnetCallback(
    val client: TelnetClient,
    var onConnecting: (Boolean) -> Unit,
    var onUpdateMessage: (event: EventWrapper<String>) -> Unit,
    val loggingListener: (Log) -> Unit
) {
    var running: Boolean = false
    /**
     * Only the latest job is kept. Calling startListening again replaces this reference.
     */
    private var job: Job? = null

    suspend fun startListening() {
        coroutineScope {
            job = launch(Dispatchers.IO) {
                if (client.isConnected) {
                    // onConnecting receives true before the first line is read.
                    onConnecting.invoke(client.isConnected)
                    val reader = BufferedReader(InputStreamReader(client.inputStream))
                    running = true
                    while (running) {
                        // readLine blocks on the stream, so clearing running takes effect only
                        // after a line arrives or the stream ends.
                        val result = reader.readLine()
                        // A null line means end of stream; the loop ends then, or when running is
                        // cleared or the job is cancelled.
                        if(result!= null){
                            onUpdateMessage(EventWrapper.success(result))
                        } else {
                            running = false
                        }
                    }
                } else {
                    loggingListener(Log(StatusLogs.INFO, "TelnetCallback : [Telnet is connected ${client.isConnected}]"))
                    onConnecting.invoke(client.isConnected)
                    // Nothing is read in this case, so running is cleared and the job reference is
                    // released here.
                    stopListening()
                }
            }
        }
    }

    fun stopListening() {
        running = false

        // Cancelling the job lets the coroutineScope in startListening complete. Nulling the
        // reference lets a later start store a fresh job.
        job?.cancel()
        job = null
    }
}

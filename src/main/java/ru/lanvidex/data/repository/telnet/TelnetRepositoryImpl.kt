/*
 * Drives a telnet session with a converter device: it opens a TelnetConnection, sends it commands
 * from a TelnetCommandQue in a polling loop, and turns the device's replies into TelnetResponse
 * states on telnetData. Connection state, loop control and output live in MutableStateFlows shared
 * by onConnecting, launcherQue, disconnect and the reply handler onOutputMessage. Commands can be
 * queued at any time, but they leave the queue only after onConnecting has started the loop and
 * the connection reports itself connected. checkPassword opens its own short-lived TelnetClient,
 * apart from the shared connection.
 */
package ru.lanvidex.data.repository.telnet

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import org.apache.commons.net.telnet.TelnetClient
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.telnet.datasource.TelnetConnection
import ru.lanvidex.data.repository.telnet.mappers.mapperTelnetConfig
import ru.lanvidex.data.repository.telnet.tools.TelnetCommandQue
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.entity.telnet.FinishUpdate
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetError
import ru.lanvidex.domain.entity.telnet.TelnetResponse
import ru.lanvidex.domain.repository.TelnetRepository

internal class TelnetRepositoryImpl @Inject constructor(
    private var db: DbRepositoryImpl
) : TelnetRepository {

    private var canReconnect: Boolean = false
    internal var telnetConnection: TelnetConnection? = null
    internal val que = TelnetCommandQue()
    /**
     * Gates the polling loop in launcherQue: true keeps it running, and false, set by disconnect,
     * ends it.
     */
    internal val _updateQue = MutableStateFlow(true)

    /**
     * Holds the CFG output parsed so far; it is merged on each CFG reply and reset to empty after
     * FINISH_UPDATE.
     */
    private var telnetConfig = TelnetConfig()
    internal val _isConnecting = MutableStateFlow(false)
    private val _telnetData = MutableStateFlow(TelnetResponse())

    override val isConnecting: StateFlow<Boolean>
        get() = _isConnecting.asStateFlow()

    override val telnetData: StateFlow<TelnetResponse>
        get() = _telnetData.asStateFlow()


    override suspend fun onConnecting(address: String) {
        // Suspends until both the IO connect job and the queue loop finish, so this call lasts the
        // whole session and returns only after disconnect.
        coroutineScope {
            _updateQue.update { true }
            canReconnect = true
            // The connection and its callbacks are built once and reused by later connects.
            if (telnetConnection == null) {
                initConnection()
            }
            launch(Dispatchers.IO) {
                telnetConnection?.connect(address)
            }
            launcherQue()
        }
    }

    override suspend fun sendCommand(command: TelnetCommand?) {
        // Sets the queue's busy state to false before queuing, as updateTelnetConfig and every
        // reply in onOutputMessage also do.
        que.updateBusy(false)
        que.updateCommand(command)
    }


    private fun initConnection() {
        telnetConnection = TelnetConnection(onConnecting = { connect ->
            _isConnecting.update { connect }
        },
            onUpdateMessage = { response, message ->
                onOutputMessage(response, message)
            },
            loggingListener = { log ->
                updateLogs(log)
            })
    }


    private suspend fun launcherQue() {
        coroutineScope {
            launch(Dispatchers.IO) {
                // takeWhile stops collecting once false is emitted, and the inner while rechecks
                // the flag on every pass, so disconnect ends the loop within one delay.
                _updateQue.takeWhile { it }.collect { updateQue ->
                    if (!updateQue) return@collect
                    // Polls the queue and sends the next command while connected
                    while (_updateQue.value) {
                        // While disconnected, commands stay in the queue.
                        if (_isConnecting.value) {
                            que.getNextCommand()?.let { command ->
                                telnetConnection?.sendCommand(command)
                            }
                        }
                        // At 500 ms per pass, at most two commands leave the queue each second.
                        delay(500)
                    }
                }
            }
        }
    }

    /**
     * Closes the connection, then empties the queue, stops the loop and resets the output to an
     * empty TelnetResponse.
     */
    override suspend fun disconnect() {
        canReconnect = false
        telnetConnection?.disconnect()
        _isConnecting.value = false
        que.clear()

        _updateQue.update { false }
        _telnetData.update { TelnetResponse() }
    }

    override suspend fun updateTelnetConfig(config: TelnetConfig?) {
        config?.let {
            que.updateBusy(false)
            // SET is one enum constant, and the queue holds an instance once, so the lines go out
            // together in its text, one per line.
            val lines = config.getCommand().filter { it.isNotEmpty() }
            if (lines.isNotEmpty()) que.updateCommand(TelnetCommand.SET.apply { description = lines.joinToString("\n") })

            // Queued after SET; when its reply succeeds, onOutputMessage clears telnetConfig and
            // emits FinishUpdate. A null config queues nothing. Example: lines ["a", "", "b"] give
            // SET the text "a\nb".
            que.updateCommand(TelnetCommand.FINISH_UPDATE)
        }
    }

    /**
     * Runs on IO and gives false when the device is null, when connecting or reading throws, or
     * when the stream ends before the shell banner.
     */
    override suspend fun checkPassword(device: Device?): Boolean = coroutineScope {
        async(Dispatchers.IO) {
            device?.let {
                var isPassword = false
                try {
                    val checkClient = TelnetClient()
                    checkClient.connect(it.ip, TELNET_PORT)
                    // A device that waits for another line after a wrong password would hold
                    // readLine for good; after 5 s the check ends as a refusal.
                    checkClient.soTimeout = 5000
                    val password = it.password
                    if (checkClient.isConnected) {
                        val oStream = checkClient.outputStream
                        // Autoflush is on, so println sends the password at once.
                        val writer: PrintWriter? = oStream?.let { stream -> PrintWriter(stream, true) }

                        writer?.println(password)
                        val readerInput = BufferedReader(InputStreamReader(checkClient.inputStream))

                        // The password is accepted once the shell banner shows up
                        while (true) {
                            val line = readerInput.readLine()
                            if (line?.contains("Z397-WEB command shell") == true) {
                                isPassword = true
                                break
                            }
                            if (line == null) {
                                isPassword = false
                                break
                            }
                        }
                    }

                    checkClient.disconnect()
                } catch (e: Exception) {
                    // Any failure is written to the log, and the result stays false.
                    ConfiguratorError().setErrorMessage(e).also { error ->
                        Log(StatusLogs.ERROR, "TelnetRepository : ${error.longMessage}").also {
                            updateLogs(it)
                        }
                    }
                }
                isPassword
            } ?: false
        }.await()
    }

    private fun onOutputMessage(telnetCommand: TelnetCommand?, event: EventWrapper<String>) {
        // Each reply, success or error, sets the queue's busy state to false.
        que.updateBusy(false)

        if (event.status == Status.SUCCESS) {
            when (telnetCommand) {
                TelnetCommand.CFG -> {
                    val result = event.data
                    if (result != null) {
                        telnetConfig = mapperTelnetConfig(telnetConfig, result)
                    }
                    // _telnetData keeps its previous value until the merged config has a
                    // ring_mode.
                    if (telnetConfig.ring_mode != null) {
                        _telnetData.update { telnetConfig }
                    }
                }

                // The shell banner after AUTH means the key was accepted, so the configuration is
                // requested next.
                TelnetCommand.AUTH -> {
                    val mes = event.data ?: ""
                    if (mes.contains("Z397-WEB command shell")) {
                        que.updateCommand(TelnetCommand.CFG)
                    }

                }

                // The banner means no key is needed, so CFG follows; the key prompt queues AUTH
                // instead. The output is reset either way.
                TelnetCommand.INITIALIZE -> {
                    val mes = event.data ?: ""
                    if (mes.contains("Z397-WEB command shell")) {
                        que.updateCommand(TelnetCommand.CFG)
                    }
                    if (mes.contains("Enter AUTH_KEY:")) {
                        que.updateCommand(
                            TelnetCommand.AUTH.apply {
                                // AUTH is an enum constant, so this sets the description on the
                                // one shared instance, passing on the text carried by the
                                // INITIALIZE command.
                                description = telnetCommand.description
                            }
                        )
                    }
                    _telnetData.update { TelnetResponse() }
                }

                TelnetCommand.FINISH_UPDATE -> {
                    telnetConfig = TelnetConfig()
                    _telnetData.update { FinishUpdate() }
                }

                else -> {}
            }
        } else {
            // A failed reply becomes a TelnetError with the short message; with no error object
            // the text is "null".
            _telnetData.update { TelnetError(event.error?.shortMessage.toString()) }
            Log(StatusLogs.ERROR, "TelnetRepository : ${event.error?.longMessage}").also {
                updateLogs(it)
            }
        }
    }

    /**
     * runBlocking holds the calling thread, a connection callback or checkPassword's IO thread,
     * until the database write ends.
     */
    private fun updateLogs(log: Log) {
        runBlocking {
            db.updateLog(log)
        }
    }

    companion object {
        private const val TELNET_PORT = 23
    }
}

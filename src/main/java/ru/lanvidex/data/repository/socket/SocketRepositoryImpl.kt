/*
 * Manages a byte-command session with a device over a socket. connect builds a SocketConnection
 * whose callbacks feed replies, connection status and log entries back here, then suspends in a
 * loop that sends queued commands every 30 ms. Each reply is mapped into a configuration that is
 * published through byteInfo. A failed reply is logged and its command re-queued, and after too
 * many failures an error is published instead. disconnect resets all session state.
 */
package ru.lanvidex.data.repository.socket

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.lanvidex.data.repository.base.BaseByteRepositoryImpl
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.socket.datasource.SocketConnection
import ru.lanvidex.data.utils.tools.CommandQue
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.repository.SocketRepository

class SocketRepositoryImpl @Inject constructor(
    var context: Context,
    private val db: DbRepositoryImpl
) : BaseByteRepositoryImpl(), SocketRepository {

    /**
     * Also holds ByteError values on failure, so ByteError must be a subtype of BaseConfiguration.
     */
    private val _byteInfo = MutableStateFlow(BaseConfiguration())
    override val byteInfo: StateFlow<BaseConfiguration> get() = _byteInfo.asStateFlow()

    private val _isConnecting = MutableStateFlow(false)
    override val isConnecting get() = _isConnecting.asStateFlow()

    private var connection: SocketConnection? = null

    /**
     * Volatile because connect and disconnect write it while the IO loop reads it on another
     * thread.
     */
    @Volatile
    private var runQue: Boolean = true

    // Polls the command queue every 30 ms while connected until disconnect stops it
    private suspend fun launcherQue() {
        // coroutineScope waits for the launched loop, so connect does not return until disconnect
        // sets runQue to false.
        coroutineScope {
            launch(Dispatchers.IO) {
                while (runQue) {
                    if (_isConnecting.value) {
                        // Commands wait in the queue while the status callback reports no
                        // connection, and are sent once it reports connected.
                        que.getNextCommand()?.run {
                            connection?.sendCommand(this)
                        }
                    }
                    delay(30)
                }
            }
        }
    }

    override suspend fun sendCommand(command: ByteCommand) {
        que.updateBusy(false)
        que.updateCommand(command)
    }

    override suspend fun connect(device: Device) {
        runQue = true
        // A fresh queue per session drops any commands left from an earlier connection.
        que = CommandQue()
        // disconnect nulls the connection, so each new session after a disconnect builds new
        // callbacks.
        if (connection == null)
            initialConnect()
        connection?.run {
            connect(device.ip)
        }
        launcherQue()
    }

    private fun initialConnect() {
        // The callbacks are, in order: mapped replies, connection status and log entries.
        connection = SocketConnection(
            { command, r ->
                updateConfiguration(command, r)
            }, { status ->
                updateLogs(Log(StatusLogs.INFO, "SocketConnection : is connected = $status"))
                _isConnecting.value = status
            }, {
                updateLogs(it)
            }
        )
    }

    override suspend fun disconnect() {
        // Clearing the flags first stops the polling loop from sending while the connection is
        // torn down.
        _isConnecting.value = false
        runQue = false
        _byteInfo.value = BaseConfiguration()
        connection?.disconnect()
        connection = null
        que.clear()
        zones = emptyList()
        events.clear()
        oldHead = null
    }

    override suspend fun sendCommandBase() {
        _byteInfo.value = BaseConfiguration()
    }

    private fun updateConfiguration(command: ByteCommand?, event: EventWrapper<ByteArray>) {
        try {
            readConfiguration(command, event)
        } catch (ex: Exception) {
            val con = ConfiguratorError().setErrorMessage(ex)
            val s = Log(StatusLogs.ERROR, "SocketRepository : ${con.longMessage}")
            updateLogs(s)
        }
    }

    private fun readConfiguration(
        command: ByteCommand?,
        event: EventWrapper<ByteArray>
    ) {
        // A null mapping result is ignored without logging.
        val result = mapperByteConfiguration(command, event)
        result?.run {
            if (result.status == Status.SUCCESS) {
                counterRepeat = 0
                _byteInfo.update {
                    data as BaseConfiguration
                }
            } else {
                val log = Log(StatusLogs.ERROR, "SocketRepository : ${error?.longMessage}")
                updateLogs(log)
                // Retry trace: failures one to five raise counterRepeat from 0 to 5 and re-queue
                // the command. The sixth failure sees 5 and publishes ByteError. A failure with no
                // command publishes the error at once.
                if (command == null || counterRepeat >= 5) {
                    _byteInfo.update { ByteError(error?.shortMessage.toString()) }
                    counterRepeat = 0
                } else {
                    counterRepeat++
                    que.updateCommand(command)
                }
            }
        }
    }

    private fun updateLogs(log: Log) {
        // runBlocking holds the calling thread, often a socket callback, until the log row is
        // written.
        runBlocking {
            db.updateLog(log)
        }
    }
}

/*
 * Talks to an IP device over a plain TCP socket on behalf of the shared byte-source base class.
 * connect and reconnectToDevice open a new socket with a 3-second timeout, store it in the shared
 * socket and state fields, and start the command queue only when the link is up. initCommand packs
 * one command, writes it, takes a single read as the reply and hands the outcome to
 * readConfiguration. disconnect runs the base cleanup before closing the socket and clearing the
 * flags. Each public method wraps its IO in coroutineScope, so the caller suspends until the
 * launched IO job finishes.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.socket

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import ru.lanvidex.data.repository.connection.source.byteSource.ByteSource
import ru.lanvidex.data.repository.connection.source.byteSource.tools.CommandQue
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

class SocketSource(
    onLogging: (Log) -> Unit,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
) : ByteSource(onLogging, statusConnected, onConfiguration) {

    /**
     * Replaced by every connect and reconnect attempt, successful or not; initCommand and
     * disconnect always act on the latest one.
     */
    private var socket: Socket? = null

    /**
     * Mirrors socket.isConnected after the latest attempt and is set to false again in disconnect.
     */
    override var state: Boolean = false

    override suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean> {
        // Sockets have no login step, so authorization always succeeds.
        return EventWrapper.success(true)
    }

    override suspend fun connect(device: DeviceDto): Unit = coroutineScope {
        // Stored before the type check, so a non-IP device is remembered even though nothing
        // connects.
        savedDevice = device
        launch(Dispatchers.IO) {
            if (device is DeviceIpDto) {
                // Each connect starts with a fresh, empty command queue.
                que = CommandQue()
                val socket = Socket()
                try {
                    socket.connect(InetSocketAddress(device.ip, device.port), 3000)
                } catch (e: Exception) {
                    // On failure listeners hear twice: here with the exception text, and again
                    // below with a plain false state.
                    statusConnected.invoke(ConnectionState(false, e.message))
                    updateLogs(StatusLogs.ERROR, "SOCKET CONNECTION : ${e.message}")
                    onConfiguration.invoke(MessageInfoDto(message = "Ошибка подключения"))
                }
                // isConnected stays false when connect threw, which selects the reconnect branch.
                state = socket.isConnected
                statusConnected.invoke(ConnectionState(state = socket.isConnected))
                this@SocketSource.socket = socket
                // Failure hands off to the base reconnect with 20 as the count; success starts the
                // queue loop.
                if (!state) reconnect(reconnecting = true, count = 20)
                else {
                    runQue = true
                    launcherQue()
                }
            } else {
                updateLogs(StatusLogs.ERROR, "Запрашиваемое устройство не IP")
            }
        }
    }

    override suspend fun reconnectToDevice(device: DeviceDto): Unit = coroutineScope {
        launch(Dispatchers.IO) {
            if (device is DeviceIpDto) {
                val socket = Socket()
                try {
                    socket.connect(InetSocketAddress(device.ip, device.port), 3000)
                } catch (e: Exception) {
                    // Unlike connect, a failed retry only closes and logs; the false state is
                    // still reported below.
                    socket.close()
                    updateLogs(StatusLogs.ERROR, "SOCKET RE_CONNECTION: ${e.message}")
                }
                state = socket.isConnected
                statusConnected.invoke(ConnectionState(state = socket.isConnected))
                this@SocketSource.socket = socket
                // No further retry is started from here; the caller decides whether to try again.
                if (state) {
                    runQue = true
                    launcherQue()
                }
            }
        }
    }

    override suspend fun initCommand(command: ByteCommand): Unit = coroutineScope {
        launch(Dispatchers.IO) {
            // Packing happens before the socket check, so a closed socket still logs the command
            // bytes.
            val byteCommand = packUnpack.pack(command)
            updateLogs(message = "SOCKET INIT COMMAND : ${command.typeCommand.name}[${packUnpack.getByteArrayByCommand(command).toHexStringWithSpace()}]")
            if (checkSocket(socket)) {
                try {
                    socket?.getOutputStream()?.write(byteCommand)
                    // A single read into this 1024-byte buffer is taken as the whole reply; only
                    // the bytes that arrived are passed to unPack.
                    var buffer = ByteArray(1024)
                    // These commands expect no reply from the device
                    if (command.typeCommand != TypeCommand.SWITCH_TO_ADVANCED) {
                        if (command.typeCommand != TypeCommand.FINISH_READ_CONTROLLERS) {
                            // read blocks until bytes arrive. If 12 bytes come back, copyOf(12)
                            // passes exactly those 12 to unPack, and a missing socket yields size
                            // 0 and an empty array.
                            val size = socket?.inputStream?.read(buffer) ?: 0
                            updateConfiguration(
                                command, packUnpack.unPack(buffer.copyOf(size), command)
                            )
                        } else updateConfiguration(
                            command,
                            EventWrapper.success(ByteArray(0)),
                        )
                    } else {
                        updateConfiguration(command, EventWrapper.success(ByteArray(0)))
                    }
                } catch (e: Exception) {
                    // Write, read and unpack errors are all turned into an error response for the
                    // same command.
                    val error = ConfiguratorError().setErrorMessage(e)
                    updateLogs(StatusLogs.ERROR, "SOCKET INIT COMMAND : ${error.longMessage}")
                    updateConfiguration(command, EventWrapper.error(ConfiguratorError().setErrorMessage(e)))
                }
            } else {
                // With no usable socket the command is only logged; updateConfiguration is not
                // called for it.
                updateLogs(
                    StatusLogs.ERROR,
                    "SOCKET INIT COMMAND : CLOSED ${socket?.isClosed} CONNECTED ${socket?.isConnected} "
                )
            }
        }
    }

    override suspend fun disconnect(): Unit = coroutineScope {
        // Base cleanup runs before the socket is closed on the IO dispatcher.
        super.disconnect()
        launch(Dispatchers.IO) {
            try {
                socket?.close()
                // Cleared after close so the base class does not try to restore a link the user
                // closed.
                reconnect = false
                state = false
                statusConnected(ConnectionState(false, "Disconnect"))
            } catch (e: java.lang.Exception) {
                // A close failure is reported with no command attached.
                updateConfiguration(
                    null, EventWrapper.error(ConfiguratorError().setErrorMessage(e))
                )
            }
        }
    }

    private fun checkSocket(socket: Socket?): Boolean {
        // All three conditions must hold, because a socket that was never connected is also not
        // closed.
        return socket != null && !socket.isClosed && socket.isConnected
    }

    private fun updateConfiguration(
        command: ByteCommand?, response: EventWrapper<ByteArray>
    ) {
        try {
            // Errors from readConfiguration are logged here and not rethrown, so a bad reply does
            // not fail the launched IO job.
            readConfiguration(command, response)
        } catch (e: Exception) {
            val error = ConfiguratorError().setErrorMessage(e)
            onLogging.invoke(Log(StatusLogs.ERROR, "SOCKET UPDATE CONFIG : ${error.longMessage}"))
        }
    }
}

/*
 * Manages a device over Telnet on port 23: it checks a password on a short-lived connection, then
 * keeps one long-lived TelnetClient, feeds it commands from a queue and turns the replies into
 * configuration objects. connect starts a polling loop together with the connection, and
 * TelnetCallback reports connection state and every reply back into this class. Replies drive a
 * chain of commands: Initialize with the password, then Auth if the key prompt appears, then
 * Config once the shell banner appears. Config replies are merged into telnetConfiguration and
 * emitted as a FullConfiguration. The telnetCommand field links each reply to the last command
 * written, and disconnect stops the loop, the listener and the client.
 */
package ru.lanvidex.data.repository.connection.source.telnet

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.takeWhile

import org.apache.commons.net.telnet.TelnetClient

import ru.lanvidex.data.entity.telenet.TelnetCommand
import ru.lanvidex.data.entity.telenet.TelnetConfiguration
import ru.lanvidex.data.repository.connection.source.Source
import ru.lanvidex.data.repository.connection.source.telnet.mappers.configModeToTelnet
import ru.lanvidex.data.repository.connection.source.telnet.mappers.configNetworkToTelnet
import ru.lanvidex.data.repository.connection.source.telnet.mappers.telnetToConfigMode
import ru.lanvidex.data.repository.connection.source.telnet.mappers.telnetToConfigNetwork
import ru.lanvidex.data.repository.connection.source.telnet.mappers.telnetToConfigStat
import ru.lanvidex.data.repository.connection.source.telnet.tools.readerTelnetConfiguration
import ru.lanvidex.data.repository.connection.source.telnet.tools.TelnetCommandQue
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

class TelnetSource(
    override val onLogging: (Log) -> Unit,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
) : Source(onLogging, statusConnected, onConfiguration) {
    /**
     * Set by the listener's onConnecting callback; the queue loop sends nothing while it is false.
     */
    override var state: Boolean = false
    /**
     * The last command written to the device, stored before writing so that the listener's replies
     * are read against it in onOutputMessage.
     */
    private var telnetCommand: TelnetCommand? = null
    private var telnetListener: TelnetCallback? = null
    /**
     * The session client used by connect, initCommand and disconnect; checkAuthorization opens its
     * own separate client instead.
     */
    private val client: TelnetClient = TelnetClient()
    /**
     * Collects values parsed from Config replies and values merged from settings updates; it is
     * replaced with a fresh instance after updates, a reboot or Finish.
     */
    private var telnetConfiguration: TelnetConfiguration = TelnetConfiguration()
    private val que: TelnetCommandQue = TelnetCommandQue()
    /**
     * Switch for the polling loop in launcherQue: true keeps it running, false ends it.
     */
    private val _updateQue = MutableStateFlow(true)

    override suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean> {
        // savedDevice is stored before the checks, so it is set even when the device is then
        // rejected.
        savedDevice = device
        return coroutineScope {
            async(Dispatchers.IO) {
                if (device == null) {
                    return@async EventWrapper.error(
                        ConfiguratorError()
                            .setDefaultMessage("Устройство не определено")
                    )
                }
                if (device !is DeviceIpDto) {
                    return@async EventWrapper.error(
                        ConfiguratorError()
                            .setDefaultMessage("Запрашиваемое устройство не IP")
                    )
                }

                var state: Boolean = false
                try {
                    val tClient = TelnetClient()
                    // This is a throwaway client, so the check never touches the session client
                    // used by connect.
                    tClient.connect(device.ip, 23)
                    // A device that waits for another line after a wrong password would hold
                    // readLine for good; after 5 s the check ends as a refusal.
                    tClient.soTimeout = 5000
                    val password = device.password

                    if (tClient.isConnected) {
                        tClient.outputStream?.let { PrintWriter(it, true) }
                            ?.println(password)
                        val reader = BufferedReader(InputStreamReader(tClient.inputStream))
                        var line: String?
                        do {
                            line = reader.readLine()
                            if (line?.contains("Z397-WEB command shell") == true) {
                                state = true
                                break
                            }
                        } while (line != null)
                    }

                    tClient.disconnect()
                } catch (e: Exception) {
                    updateLogs(
                        StatusLogs.ERROR,
                        "TELNET AUTH : " + ConfiguratorError().setErrorMessage(e).longMessage
                    )
                }
                EventWrapper.success(state)
            }
        }.await()
    }

    override suspend fun connect(device: DeviceDto) {
        if (device !is DeviceIpDto) return
        supervisorScope {
            // The flag is reset to true before the loop starts, so a source that was disconnected
            // earlier can poll again.
            _updateQue.value = true
            updateLogs(message = "TELNET CONNECT : $device")
            try {
                // launcherQue only returns after _updateQue turns false, so this call lasts for
                // the whole session, not just the connect step.
                awaitAll(
                    async {
                        launcherQue()
                    },

                    async {
                        client.connect(device.ip, 23)
                        setListener(device)
                    }
                )
            } catch (e: Exception) {
                // Inside a supervisor scope, a failing connect does not cancel the loop next to
                // it, so turning the flag off here is what stops the loop.
                _updateQue.value = false
                statusConnected(ConnectionState(false, e.message))
                updateLogs(
                    StatusLogs.ERROR,
                    "TELNET CONNECT : " + ConfiguratorError().setErrorMessage(e).longMessage
                )
            }
        }
    }

    private suspend fun setListener(device: DeviceDto) {
        try {
            // onUpdateMessage reads the telnetCommand property when a reply arrives, not when the
            // callback is built, so each reply goes with the most recently written command.
            telnetListener = TelnetCallback(
                client = client,
                onConnecting = {
                    state = it
                    updateStateConnecting(state, device)
                },
                onUpdateMessage = {
                    onOutputMessage(
                        telnetCommand = telnetCommand,
                        event = it
                    )
                },
                loggingListener = onLogging
            )
            telnetListener?.startListening()
        } catch (e: Exception) {
            updateLogs(StatusLogs.ERROR, ConfiguratorError().setErrorMessage(e).longMessage)
        }
    }

    private fun updateStateConnecting(state: Boolean, device: DeviceDto) {
        if (state) {
            que.updateBusy(false)
            // The password travels as the Initialize data; if the device answers with the key
            // prompt, onOutputMessage sends the same data again as Auth.
            que.updateCommand(TelnetCommand.Initialize(data = device.password))
        }
        statusConnected(ConnectionState(state))
    }

    override suspend fun sendCommand(baseCommand: BaseCommand) {
        // Any other command type falls through all three branches and is ignored.
        if (baseCommand is SettingsCommand.FullConfiguration) {
            que.updateBusy(false)
            que.updateCommand(TelnetCommand.Config)
        } else if (baseCommand is SettingsCommand.UpdateConfiguration) {
            onConfiguration(
                ProgressDto(
                    message = "Обновление конфигурации"
                )
            )
            onUpdateConfiguration(config = baseCommand.config)
        } else if (baseCommand is SettingsCommand.Reboot) rebooting()
    }

    private fun rebooting() {
        que.updateBusy(false)
        que.updateCommand(TelnetCommand.Reboot)
    }

    private fun onUpdateConfiguration(config: BaseConfiguration) {
        // Values from the update are merged into the accumulated configuration, so fields that
        // were already read are kept unless the mapper overwrites them.
        if (config is ConfigNetwork)
            configNetworkToTelnet(telnetConfiguration, config)

        else if (config is ConfigModeWithRS)
            configModeToTelnet(telnetConfiguration, config)

        que.updateBusy(false)
        telnetConfiguration
            .getCommand()
            .forEach { if (it.isNotEmpty()) que.updateCommand(TelnetCommand.Set(it)) }

        telnetConfiguration = TelnetConfiguration()
        // The Config queued last re-reads the device, so the UI gets the configuration the device
        // actually holds after the Set commands.
        que.updateCommand(TelnetCommand.Config)
    }

    override suspend fun disconnect() {
        // Clears state first so the loop sends nothing more, then empties the queue, ends the loop
        // and closes the listener and the client.
        reconnect = false
        state = false
        que.clear()
        _updateQue.value = false
        telnetListener?.stopListening()
        client.disconnect()
    }

    private suspend fun launcherQue() {
        coroutineScope {
            launch(Dispatchers.IO) {
                // While updates are enabled, send the next queued command every 500 ms
                _updateQue.takeWhile { it }.collect { update ->

                    if (update)
                        while (_updateQue.value) {
                            // Commands wait in the queue until the listener reports a connection,
                            // and they are taken one per 500 ms tick.
                            if (state) {
                                val command = que.getNextCommand()
                                if (command != null) initCommand(command)
                            }
                            delay(500)
                        }
                }
            }
        }
    }

    private suspend fun initCommand(command: TelnetCommand) {
        telnetCommand = command
        val data = command.data
        updateLogs(
            StatusLogs.INFO,
            "TELNET INIT COMMAND : ${command::class.java.simpleName}  $data"
        )
        // Finish is never written to the device; it only closes the progress state.
        if (telnetCommand is TelnetCommand.Finish) {
            onConfiguration(
                ProgressDto(
                    state = false
                )
            )
        } else try {
            val writer = withContext(Dispatchers.IO) {
                client.outputStream?.let {
                    // The PrintWriter flushes on each println, so every command goes out at once
                    // as its own line.
                    PrintWriter(it, true)
                }
            }
            withContext(Dispatchers.IO) {
                writer?.run {
                    println(data)
                }
            }
        } catch (e: Exception) {
            // A write failure is shown to the user as an info message; the command is not queued
            // again.
            e.printStackTrace()
            val mess = ConfiguratorError().setErrorMessage(e).longMessage
            onConfiguration(MessageInfoDto(message = mess))
        }
    }

    private fun onOutputMessage(
        telnetCommand: TelnetCommand?,
        event: EventWrapper<String>
    ) {
        // Every reply, whether it succeeded or failed, marks the queue as no longer busy before
        // any new command is queued.
        que.updateBusy(false)
        if (event.status == Status.SUCCESS) {
            if (telnetCommand is TelnetCommand.Config) {
                event.data?.let {
                    // A reply may carry only part of the configuration, so each reply is merged
                    // into the running result.
                    telnetConfiguration = readerTelnetConfiguration(telnetConfiguration, it)
                }
                // The full configuration is only emitted once ring_mode has been filled by the
                // parser; until then replies only keep adding to the result.
                if (telnetConfiguration.ring_mode != null)
                    mapTelnetToConfiguration(telnetConfiguration = telnetConfiguration)
            } else if (telnetCommand is TelnetCommand.Auth) {
                if (event.data?.contains("Z397-WEB command shell") == true)
                    que.updateCommand(TelnetCommand.Config)
            } else if (telnetCommand is TelnetCommand.Initialize) {
                if (event.data?.contains("Z397-WEB command shell") == true)
                    que.updateCommand(TelnetCommand.Config)
                if (event.data?.contains("Enter AUTH_KEY:") == true)
                    // Reuses the Initialize data, which is the password from
                    // updateStateConnecting.
                    que.updateCommand(TelnetCommand.Auth(data = telnetCommand.data))

            } else if (telnetCommand is TelnetCommand.Reboot) {
                telnetConfiguration = TelnetConfiguration()
                onConfiguration(
                    MessageCloseDto(
                        message = "Перезагрузка"
                    )
                )
            } else if (telnetCommand is TelnetCommand.Set) {
                // An OK reply queues OnUpdating, and when that is sent its reply raises the
                // reboot-required message.
                if (event.data?.contains("OK") == true)
                    que.updateCommand(TelnetCommand.OnUpdating)

                if (event.data?.contains("## Syntax error") == true) {
                    updateLogs(
                        StatusLogs.ERROR,
                        "TELNET : Syntax error command : ${telnetCommand.data}"
                    )
                    onConfiguration(MessageInfoDto(message = "Ошибка обновления"))
                }
            } else if (telnetCommand is TelnetCommand.Finish) {
                telnetConfiguration = TelnetConfiguration()
                onConfiguration(
                    ProgressDto(
                        state = false
                    )
                )
            } else if (telnetCommand is TelnetCommand.OnUpdating) {
                onConfiguration(MessageInfoDto(message = "Необходима перезагрузка"))
            }
        } else {
            // On a failed reply the user gets a closing message with the short text, and the full
            // text goes to the log.
            onConfiguration(
                MessageCloseDto(
                    message = event.error?.shortMessage.toString()
                )
            )
            updateLogs(StatusLogs.ERROR, "TELNET OUTPUT: ${event.error?.longMessage}")
        }
    }

    private fun mapTelnetToConfiguration(telnetConfiguration: TelnetConfiguration) {
        // Builds the three sections from the same accumulated configuration and sends them out as
        // one FullConfiguration.
        FullConfiguration().also {
            it.stat = telnetToConfigStat(telnetConfiguration)
            it.network = telnetToConfigNetwork(telnetConfiguration)
            it.mode = telnetToConfigMode(telnetConfiguration)
        }.also { cfg ->
            onConfiguration(cfg)
        }
    }
}

/*
 * Base for connection strategies: subclasses supply connect, sendCommand, disconnect, the state
 * flag and authorization checks, while this class keeps the last device and drives retries.
 * reconnect polls state and, while it is false, calls reconnectToDevice on savedDevice. Retries
 * therefore only act once a subclass sets savedDevice and overrides reconnectToDevice. Results go
 * out as MessageInfoDto through onConfiguration, and log entries go out through updateLogs into
 * onLogging.
 */
package ru.lanvidex.data.repository.connection.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

/**
 *  Стратегия подключения
 *
 *  @param onLogging - для работы с логами
 *  @param statusConnected - информация о подключении
 *  @param onConfiguration - перенаправление сообщений
 */

abstract class Source(
    open val onLogging: (log: Log) -> Unit,
    open val statusConnected: (information: ConnectionState) -> Unit,
    open val onConfiguration: (config: BaseConfiguration) -> Unit
) {
    /**
     * Device that reconnect retries; while it is null, each pass only waits and counts down.
     */
    protected var savedDevice: DeviceDto? = null
    var reconnect: Boolean = false

    /**
     * reconnect reads this as "connected", checking it before and after every attempt.
     */
    abstract var state: Boolean
    abstract suspend fun connect(device: DeviceDto)
    abstract suspend fun sendCommand(baseCommand: BaseCommand)
    abstract suspend fun disconnect()

    /**
     * Переподключение если прервалось
     * @param count -  колличество переподключений
     */
    fun reconnect(reconnecting: Boolean, count: Int = 5) {
        reconnect = reconnecting
        if (reconnecting) {
            // runBlocking waits for the launched loop, so the caller is held until the loop ends;
            // with the default count of 5 and no success, that is about 25 seconds.
            runBlocking(Dispatchers.IO) {
                launch(Dispatchers.IO) {
                    var countReconnect = count
                    var reconnected = false
                    // The loop rechecks reconnect on each pass, so clearing it stops the retries;
                    // because the test is != 0, a count of 0 makes no attempt and a negative count
                    // never runs out.
                    while (reconnect && countReconnect != 0) {

                        if (!state) {
                            savedDevice?.let {
                                reconnectToDevice(it)
                            }
                        }
                        if (state) {
                            reconnected = true;break
                        } else {
                            delay(5000)
                            countReconnect--
                        }
                    }
                    if (reconnected) {
                        onConfiguration(MessageInfoDto(message = "Переподключен"))
                        reconnect = false
                    }
                    // This is checked apart from reconnected, so stopping by clearing reconnect
                    // while still disconnected also reports failure.
                    if (!state) {
                        onConfiguration(MessageInfoDto(message = "Не удалось подключиться"))
                    }
                }
            }
        }
    }

    open suspend fun reconnectToDevice(device: DeviceDto) {

    }

    abstract suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean>

    /**
     * Отправка лога
     */
    fun updateLogs(statusLogs: StatusLogs = StatusLogs.INFO, message: String) {
        onLogging(Log(statusLogs = statusLogs, message = message))
    }

}

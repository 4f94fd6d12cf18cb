/*
 * Drives a byte-level request and answer exchange with controllers. Commands wait in a CommandQue;
 * a polling coroutine takes at most one per tick, reports progress and hands it to the subclass's
 * initCommand. Each answer comes back through readConfiguration, which checks its header, runs the
 * matching mapper, publishes through onConfiguration and often queues the follow-up command. Reads
 * therefore form chains such as info, licence check, controller list, then one info read per
 * address. Failures are re-queued by repeatCommand under a shared counter of consecutive retries,
 * and disconnect clears the state carried between answers.
 */
package ru.lanvidex.data.repository.connection.source.byteSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.lanvidex.data.repository.connection.source.Source
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.isNeedInstallLicence
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperConverterInfo
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperController
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperControllerTime
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperEvents
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperFullEvents
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperKeyById
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperModeController
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperPointer
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperSavedState
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mapperTableKeyByAddress
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersControllerSettings
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersKeys
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersListControllers
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersModeSettings
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersModeZones
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersNetworkSettings
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersTimesDoor
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.mappersZones
import ru.lanvidex.data.repository.connection.source.byteSource.mappers.updateController
import ru.lanvidex.data.repository.connection.source.byteSource.tools.BytePackUnpack
import ru.lanvidex.data.repository.connection.source.byteSource.tools.CommandQue
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.ControllerTimeDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.PackageControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsMonitorDto
import ru.lanvidex.domain.entity.configuration.dto.PackageFullEvents
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZones
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.dto.TableKeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

abstract class ByteSource(
    override val onLogging: (Log) -> Unit,
    override val statusConnected: (connectionState: ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
) : Source(onLogging, statusConnected, onConfiguration) {

    /**
     * Holds pending commands. The polling loop takes from it, while readConfiguration, sendCommand
     * and repeatCommand add to it.
     */
    open var que = CommandQue()
    /**
     * Packs commands into bytes. checkAnswerByte uses the packed form to match answer headers, and
     * subclasses may replace it through the protected setter.
     */
    var packUnpack = BytePackUnpack()
        protected set

    /**
     * The running polling job, kept so that a new launcherQue call or stopQue can cancel it.
     */
    private var jobQue: Job? = null

    /**
     * Number of consecutive retries of the current failing command, from 0 to 5. It is volatile so
     * that a write on one thread is seen by the others.
     */
    @Volatile open var counterRepeat = 0

    /**
     * Zones read by READ_ZONES_BEFORE_KEYS, passed to mappersKeys when the READ_KEYS answers that
     * follow arrive.
     */
    open var zoneDtos = listOf<ZoneDto>()
    /**
     * Mode index from the last READ_CONTROLLER_MODE answer, published together with the zones from
     * the READ_MODE_ZONES answer it queues.
     */
    private var modePosition = 0

    /**
     * Collects events across the blocks of a READ_FULL_EVENTS sequence. It is cleared when block 0
     * arrives and published after the last block.
     */
    open var eventDtos = arrayListOf<EventDto>()

    /**
     * Pointer value for which a READ_LAST_EVENTS read was last queued, so repeated pointer polls
     * with the same value don't queue that read again. It is null when no such read is pending.
     */
    open var oldHead: Int? = null

    /**
     * Checked on every tick of the polling loop; setting it to false ends the loop at the next
     * tick. It is volatile so that a change made on another thread is seen.
     */
    @Volatile var runQue: Boolean = true

    /**
     * True from the READ_CONTROLLERS answer until FINISH_READ_CONTROLLERS. Only during that span
     * does the progress text carry a count.
     */
    private var isReadListControllers = false
    /**
     * Addresses from the last controller list. READ_CONTROLLER_INFO answers are mapped only when
     * their address is in this set.
     */
    private var setAddress: Set<String>? = null
    /**
     * Controllers mapped so far during a list read, merged one at a time by updateController and
     * published on FINISH_READ_CONTROLLERS.
     */
    private var controllers: ArrayList<ControllerDto>? = null

    /**
     * Polls the queue until stopped, cancelling any previous loop first. Because the loop is
     * launched inside coroutineScope, this call suspends until the loop ends, either because
     * runQue turned false or because the job was cancelled. With the default 1000 ms, at most one
     * command starts per second, and only while state is true.
     */
    open suspend fun launcherQue(delayTime: Long = 1000L) {
        coroutineScope {
            // Cancelling before relaunching keeps two loops from pulling from the same queue.
            jobQue?.cancel()
            jobQue = null
            jobQue = launch(Dispatchers.IO) {
                while (true) {
                    // Returning ends the launched child, which lets coroutineScope, and so
                    // launcherQue, complete.
                    if (runQue.not()) return@launch
                    if (state) {
                        // When the next command is null, nothing is due this tick and the loop
                        // simply waits again.
                        que.getNextCommand()?.let { updateProgress(it) }
                    }
                    delay(delayTime)
                }
            }
        }
    }

    /**
     * Cancels the polling loop without touching runQue, so a later launcherQue call can start it
     * again.
     */
    suspend fun stopQue() {
        jobQue?.cancel()
        jobQue = null
    }

    /**
     * Publishes a progress message for the command before handing it to initCommand, so the label
     * changes before the bytes go out. Types without a label publish ProgressDto(false) instead.
     */
    private suspend fun updateProgress(command: ByteCommand) {
        val message = when (command.typeCommand) {
            TypeCommand.INFO_INITIALIZE, TypeCommand.SWITCH_TO_ADVANCED -> "Получение информации"
            TypeCommand.READ_LICENCES_INFO -> "Проверка лицензии"
            TypeCommand.WRITE_LICENCE -> "Установка лицензии"
            TypeCommand.READ_CONTROLLERS -> "Получение списка контроллеров"
            TypeCommand.READ_CONTROLLER_INFO -> {
                // The count uses controllers already mapped. With 3 addresses and one answered,
                // the suffix reads " (1 из 3)", and the very first read shows 0 of 3.
                val count = if (isReadListControllers && (setAddress?.size ?: 0) > 1) {
                    " (${(controllers?.size ?: 0)} из ${(setAddress?.size ?: 0)})"
                } else ""
                "Получение информации о контроллере$count"
            }

            TypeCommand.READ_CONTROLLER_TIME -> "Получение времени контроллера"
            TypeCommand.READ_ZONES,
            TypeCommand.READ_ZONES_BEFORE_KEYS -> "Чтение зон"

            TypeCommand.WRITE_MODE_ZONE,
            TypeCommand.WRITE_ZONE -> "Обновление зон"

            TypeCommand.READ_KEYS -> "Чтение ключей"
            TypeCommand.READ_CONTROLLER_MODE -> "Получение режимов контроллера"
            TypeCommand.WRITE_CONTROLLER_MODE -> "Сохранение режимов контроллера"
            else -> null
        }
        // Exactly one ProgressDto is published per started command, either with a label or in the
        // false form.
        message
            ?.let { onConfiguration.invoke(ProgressDto(message = it)) }
            ?: onConfiguration.invoke(ProgressDto(false))
        // Transmission is left to the subclass, which is called only after the progress update.
        initCommand(command)
    }

    /**
     * Only ByteCommand instances are queued; any other BaseCommand is ignored here. The busy flag
     * is cleared before the command is added.
     */
    override suspend fun sendCommand(command: BaseCommand) {
        if (command is ByteCommand) {
            que.updateBusy(false)
            que.updateCommand(command)
        }
    }

    /**
     * Resets the state carried between answers, so the next connection starts with no cached
     * zones, events, pointer, mode index, retry count or controller list.
     */
    override suspend fun disconnect() {
        zoneDtos = listOf()
        eventDtos = arrayListOf()
        oldHead = null
        modePosition = 0
        counterRepeat = 0
        setAddress = null
        controllers = null
    }

    /**
     * Handles one answer. The command parameter is the request being answered and may be null;
     * dataByte is the transport result. A success with data goes to the per-type branch, and
     * anything else is logged and retried. Most branches first confirm the header with
     * checkAnswerByte, then run a mapper, publishing on success and retrying on a mapping failure.
     */
    fun readConfiguration(
        command: ByteCommand?,
        dataByte: EventWrapper<ByteArray>
    ) {
        // Cleared on every answer, whatever its outcome.
        que.updateBusy(false)
        val answer = dataByte.data
        // Snapshot compared at the end to tell whether this answer caused a retry.
        val counterBefore = counterRepeat
        when {
            answer != null && dataByte.status == Status.SUCCESS -> {
                when (command?.typeCommand) {
                    // Queues the info read that starts the connection chain; the answer bytes are
                    // not inspected here.
                    TypeCommand.SWITCH_TO_ADVANCED -> {
                        //switch to advanced
                        que.updateCommand(
                            ByteCommand(
                                typeCommand = TypeCommand.INFO_INITIALIZE
                            )
                        )
                    }

                    // Converter info is published and the licence check queued only when mapping
                    // succeeds; otherwise the same command is retried as critical.
                    TypeCommand.INFO_INITIALIZE -> {
                        //read converter info
                        mapperConverterInfo(answer).run {
                            if (this.status == Status.SUCCESS) {
                                que.updateCommand(
                                    ByteCommand(
                                        typeCommand = TypeCommand.READ_LICENCES_INFO
                                    )
                                )
                                onConfiguration.invoke(data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка чтения")
                            }
                        }
                    }

                    // The licence answer decides whether a WRITE_LICENCE step comes before the
                    // controller list. Both paths end at READ_CONTROLLERS.
                    TypeCommand.READ_LICENCES_INFO -> {
                        if (isNeedInstallLicence(answer)) {
                            que.updateCommand(
                                ByteCommand(
                                    typeCommand = TypeCommand.WRITE_LICENCE
                                )
                            )
                        } else {
                            que.updateCommand(
                                ByteCommand(
                                    typeCommand = TypeCommand.READ_CONTROLLERS
                                )
                            )
                        }
                    }

                    // The write answer is not checked; the chain moves on to the controller list
                    // regardless.
                    TypeCommand.WRITE_LICENCE -> {
                        que.updateCommand(
                            ByteCommand(
                                typeCommand = TypeCommand.READ_CONTROLLERS
                            )
                        )
                    }

                    // Starts a list read. It clears earlier results, queues one
                    // READ_CONTROLLER_INFO per non-empty address, then queues
                    // FINISH_READ_CONTROLLERS after those info reads.
                    TypeCommand.READ_CONTROLLERS -> {
                        if (!checkAnswerByte(command, answer)) return
                        isReadListControllers = true
                        // Reset so that the published list holds only controllers from this read.
                        controllers = null
                        mappersListControllers(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                this.data!!.forEach {
                                    // Empty addresses get no info read.
                                    if (it.isNotEmpty()) {
                                        que.updateCommand(
                                            ByteCommand(
                                                typeCommand = TypeCommand.READ_CONTROLLER_INFO,
                                                controllerDto = ControllerDto(address = it)
                                            )
                                        )
                                    }
                                }
                                // Stored after the info reads are queued. Both the progress count
                                // and the READ_CONTROLLER_INFO branch read it.
                                setAddress = this.data
                                que.updateCommand(
                                    ByteCommand(
                                        typeCommand = TypeCommand.FINISH_READ_CONTROLLERS
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // A failed header check or mapping here is non-critical. Once the retries run
                    // out, only an info message is shown and the queue is kept, so the other
                    // controllers are still read. If the address is not in setAddress, nothing is
                    // mapped or published.
                    TypeCommand.READ_CONTROLLER_INFO -> {
                        if (!checkAnswerByte(command, answer, false)) return
                        setAddress?.forEach { address ->
                            if (address == command.controllerDto?.address) {
                                mapperController(answer, address).run {
                                    if (this.status == Status.SUCCESS && this.data != null) {
                                        // updateController merges the mapped controller into the
                                        // list, and the list it returns replaces the field.
                                        controllers = updateController(controllers, this.data!!)
                                        // Leaves only this lambda call; forEach still visits the
                                        // remaining addresses, none of which can equal this one
                                        // again in a Set.
                                        return@forEach
                                    } else {
                                        updateLogs(
                                            statusLogs = StatusLogs.ERROR,
                                            message = this.error?.longMessage
                                                ?: "Ошибка маппинга"
                                        )
                                        repeatCommand(
                                            command = command,
                                            error = "Ошибка маппинга",
                                            isCritical = false
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Publishes the controller clock. A SYNC_TIME answer also leads here by
                    // queuing this read.
                    TypeCommand.READ_CONTROLLER_TIME -> {
                        if (!checkAnswerByte(command, answer)) return
                        mapperControllerTime(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(ControllerTimeDto(this.data!!))
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Plain zone read. It is also queued after WRITE_ZONE, so the written zones
                    // are published again.
                    TypeCommand.READ_ZONES -> {
                        if (!checkAnswerByte(command, answer)) return
                        mappersZones(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(PackageZones(this.data!!))
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // zoneDtos is emptied before mapping, so a failed mapping never leaves older
                    // zones in place for the key read. On success, keys are read from entry 0 for
                    // the same controller.
                    TypeCommand.READ_ZONES_BEFORE_KEYS -> {
                        if (!checkAnswerByte(command, answer)) return
                        zoneDtos = listOf()
                        mappersZones(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                zoneDtos = this.data!!
                                que.updateCommand(
                                    ByteCommand(
                                        typeCommand = TypeCommand.READ_KEYS,
                                        entry = 0,
                                        controllerDto = command.controllerDto
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // After a zone write, the zones are read back for the same controller.
                    TypeCommand.WRITE_ZONE -> que.updateCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_ZONES,
                            controllerDto = command.controllerDto
                        )
                    )

                    // A mode-zone write is followed by a fresh mode read, which in turn queues
                    // READ_MODE_ZONES.
                    TypeCommand.WRITE_MODE_ZONE -> que.updateCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_CONTROLLER_MODE,
                            controllerDto = command.controllerDto
                        )
                    )

                    // Keys are mapped against zoneDtos, so READ_ZONES_BEFORE_KEYS must have
                    // answered first. The command's entry is published with the keys.
                    TypeCommand.READ_KEYS -> {
                        if (!checkAnswerByte(command, answer)) return
                        mappersKeys(answer, zoneDtos, command).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(
                                    PackageKeysDto(
                                        this.data!!, command.entry
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Stores the mode index and queues the zone read for that controller. The
                    // index is paired with those zones when READ_MODE_ZONES answers.
                    TypeCommand.READ_CONTROLLER_MODE -> {
                        if (!checkAnswerByte(command, answer)) return
                        mapperModeController(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {

                                modePosition = this.data!!

                                que.updateCommand(
                                    ByteCommand(
                                        typeCommand = TypeCommand.READ_MODE_ZONES,
                                        controllerDto = command.controllerDto
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Same read-back as after a mode-zone write.
                    TypeCommand.WRITE_CONTROLLER_MODE -> que.updateCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_CONTROLLER_MODE,
                            controllerDto = command.controllerDto
                        )
                    )

                    // Publishes whatever was collected, which stays null if no info read
                    // succeeded, and ends the counted progress labels.
                    TypeCommand.FINISH_READ_CONTROLLERS -> {
                        onConfiguration.invoke(PackageControllerDto(controllers))
                        isReadListControllers = false
                    }

                    // The clock is read back after syncing.
                    TypeCommand.SYNC_TIME -> que.updateCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_CONTROLLER_TIME,
                            controllerDto = command.controllerDto
                        )
                    )

                    // The info message is published right after the read-back is queued, before
                    // that read-back answers.
                    TypeCommand.WRITE_DOOR_TIMES -> {
                        que.updateCommand(
                            ByteCommand(
                                typeCommand = TypeCommand.READ_DOOR_TIMES,
                                controllerDto = command.controllerDto
                            )
                        )
                        onConfiguration.invoke(MessageInfoDto("Время открытий обновленно"))
                    }

                    // mappersTimesDoor yields a ready object, which is published as is.
                    TypeCommand.READ_DOOR_TIMES -> {
                        if (!checkAnswerByte(command, answer)) return
                        mappersTimesDoor(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(this.data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Pairs the zones with modePosition from the preceding READ_CONTROLLER_MODE
                    // answer.
                    TypeCommand.READ_MODE_ZONES -> {
                        if (!checkAnswerByte(command, answer)) return
                        mappersModeZones(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(
                                    PackageZonesMode(
                                        modePosition, this.data!!
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // The command and its entry are both given to the mapper alongside the answer.
                    TypeCommand.READ_KEY_BY_ADDRESS -> {
                        if (!checkAnswerByte(command, answer)) return
                        mapperTableKeyByAddress(command, answer, command.entry).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(TableKeyDto(this.data!!))
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // These answers skip the header check. mapperSavedState alone decides the
                    // outcome, and a failure only shows a message, with no retry.
                    TypeCommand.SAVE_KEY, TypeCommand.DELL_KEY -> {
                        val message = if (command.typeCommand == TypeCommand.SAVE_KEY)
                            "Ключ сохранен" else "Ключ удален"
                        val error = if (command.typeCommand == TypeCommand.SAVE_KEY)
                            "Ошибка сохранененения" else "Ошибка удаления"
                        // On success, the key is read back by id at the same entry, so its stored
                        // state is published.
                        if (mapperSavedState(answer)) {
                            que.updateCommand(
                                ByteCommand(
                                    typeCommand = TypeCommand.READ_KEY_BY_ID,
                                    controllerDto = command.controllerDto,
                                    entry = command.entry
                                )
                            )
                            onConfiguration.invoke(MessageInfoDto(message))
                        } else onConfiguration.invoke(MessageInfoDto(error))
                    }

                    // Publishes the single key that is read back after a save or delete.
                    TypeCommand.READ_KEY_BY_ID -> {
                        if (!checkAnswerByte(command, answer)) return
                        mapperKeyById(answer, command).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(this.data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Reads stored events in blocks of up to 12, with memSize as the total; no
                    // header check is made. For memSize 30, count is 30 / 12 + 1 = 3. Entries 0
                    // and 1 read 12 each. Entry 2 has nextEntry 3, and 36 >= 30, so it reads 30 -
                    // 24 = 6. Since 3 < 3 fails, the collection is then published.
                    TypeCommand.READ_FULL_EVENTS -> {
                        // Entry 0 begins a new sequence, so events from an earlier run are
                        // dropped.
                        if (command.entry == 0) eventDtos.clear()
                        val nextEntry = command.entry + 1
                        val querySize = command.controllerDto?.memSize ?: 0
                        val size = if ((nextEntry * 12) >= querySize) {
                            querySize - (command.entry * 12)
                        } else 12
                        // Number of blocks in the sequence; nextEntry is compared against it to
                        // decide whether another block follows.
                        val count = (querySize / 12) + 1

                        mapperFullEvents(command, answer, eventDtos, size).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                if (nextEntry < count) {
                                    que.updateCommand(
                                        ByteCommand(
                                            typeCommand = TypeCommand.READ_FULL_EVENTS,
                                            controllerDto = command.controllerDto,
                                            entry = nextEntry
                                        )
                                    )
                                    // Progress after each block: with count 3, blocks 0 and 1
                                    // report 33 and 66 percent.
                                    onConfiguration.invoke(
                                        ProgressDto(
                                            message = "Чтение событий",
                                            percent = (nextEntry * 100) / count
                                        )
                                    )
                                } else {
                                    // Finishing the last block publishes the collected events.
                                    onConfiguration.invoke(
                                        PackageFullEvents(
                                            eventDtos,
                                            command.entry
                                        )
                                    )
                                }
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Compares the controller's current event pointer with command.head. If the
                    // pointer moved ahead of head, READ_LAST_EVENTS is queued for the range
                    // between them, once per new pointer value. Otherwise oldHead is cleared and
                    // an empty monitor package carrying the pointer is published.
                    TypeCommand.READ_POINTERS -> {
                        if (!checkAnswerByte(command, answer)) return
                        mapperPointer(answer).run {
                            when {
                                this.status == Status.SUCCESS && this.data != null -> {
                                    // Example: head 100 and pointer 140 queue a read with entry
                                    // 140 and head 100. A later poll that still sees 140 queues
                                    // nothing more while oldHead is 140.
                                    if (command.head != null && command.head != this.data!!) {
                                        if ((this.data!! - command.head!!) > 0) {
                                            if (this.data != oldHead) {
                                                que.updateCommand(
                                                    ByteCommand(
                                                        typeCommand = TypeCommand.READ_LAST_EVENTS,
                                                        entry = this.data!!,
                                                        head = command.head!!,
                                                        controllerDto = command.controllerDto
                                                    )
                                                )
                                                oldHead = this.data
                                            }
                                            // Returning here publishes nothing for this poll and
                                            // skips the counter check at the end of
                                            // readConfiguration.
                                            return
                                        }
                                    }
                                    // Reached when head is null, equals the pointer, or is ahead
                                    // of it.
                                    oldHead = null
                                    onConfiguration.invoke(
                                        PackageEventsMonitorDto(arrayListOf(), this.data ?: 0)
                                    )
                                }

                                else -> {
                                    updateLogs(
                                        statusLogs = StatusLogs.ERROR,
                                        message = this.error?.longMessage
                                            ?: "Ошибка маппинга"
                                    )
                                    repeatCommand(command, "Ошибка маппинга")
                                }
                            }
                        }
                    }

                    // The distance between head and the pointer is divided by 8 to give the event
                    // count: head 100 and entry 140 give 5. READ_POINTERS sets head when it queues
                    // this command.
                    TypeCommand.READ_LAST_EVENTS -> {
                        if (!checkAnswerByte(command, answer)) return
                        val querySize = (command.entry - command.head!!) / 8
                        mapperEvents(command, answer, querySize, true).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(
                                    PackageEventsMonitorDto(
                                        this.data!!, command.entry
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Unlike READ_FULL_EVENTS, this branch publishes each block on its own with
                    // its entry, instead of collecting blocks, and it queues no next block.
                    TypeCommand.READ_EVENTS -> {
                        if (!checkAnswerByte(command, answer)) return
                        val querySize = command.controllerDto?.memSize ?: 0
                        // The final block holds as many events as readEvents asked for. For
                        // example, memSize 30 and entry 3 give 36 >= 30, so the size is 30 - 24 =
                        // 6. Other entries read 12.
                        val size = if ((command.entry * 12) >= querySize) {
                            querySize - ((command.entry - 1) * 12)
                        } else 12
                        mapperEvents(command, answer, size).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                onConfiguration.invoke(
                                    PackageEventsDto(
                                        this.data!!, command.entry
                                    )
                                )
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // A matching header is the only check; the answer body is not mapped.
                    TypeCommand.OPEN_DOOR -> {
                        if (!checkAnswerByte(command, answer)) return
                        onConfiguration.invoke(MessageInfoDto("Дверь открыта"))
                    }

                    // Write and read share one mapper, and both skip the header check. A write
                    // answer produces only a confirmation message, while a read answer publishes
                    // the mapped settings.
                    TypeCommand.WRITE_NETWORK_SETTINGS,
                    TypeCommand.READ_NETWORK_SETTINGS -> {
                        mappersNetworkSettings(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                if (command?.typeCommand == TypeCommand.WRITE_NETWORK_SETTINGS) {
                                    onConfiguration.invoke(MessageInfoDto("Конфигурация обновленна"))
                                } else onConfiguration.invoke(this.data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Same pattern as the network settings branch, applied to mode settings.
                    TypeCommand.WRITE_MODE_SETTINGS,
                    TypeCommand.READ_MODE_SETTINGS -> {
                        mappersModeSettings(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                if (command?.typeCommand == TypeCommand.WRITE_MODE_SETTINGS) {
                                    onConfiguration.invoke(MessageInfoDto("Конфигурация обновленна"))
                                } else onConfiguration.invoke(this.data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    // Same pattern again, applied to controller settings.
                    TypeCommand.WRITE_CONTROL_SETTINGS,
                    TypeCommand.READ_CONTROL_SETTINGS -> {
                        mappersControllerSettings(answer).run {
                            if (this.status == Status.SUCCESS && this.data != null) {
                                if (command?.typeCommand == TypeCommand.WRITE_CONTROL_SETTINGS) {
                                    onConfiguration.invoke(MessageInfoDto("Конфигурация обновленна"))
                                } else onConfiguration.invoke(this.data!!)
                            } else {
                                updateLogs(
                                    statusLogs = StatusLogs.ERROR,
                                    message = this.error?.longMessage
                                        ?: "Ошибка маппинга"
                                )
                                repeatCommand(command, "Ошибка маппинга")
                            }
                        }
                    }

                    else -> {
                        // Unhandled types are only logged and not retried, so the counter check
                        // below finds no change.
                        updateLogs(
                            statusLogs = StatusLogs.ERROR,
                            message = "Command not realize"
                        )
                    }
                }
            }

            else -> {
                // Reached on a non-success status or null data, whatever the command type. The
                // transport error text is both logged and used as the retry message.
                updateLogs(
                    statusLogs = StatusLogs.ERROR,
                    message = dataByte.error?.longMessage ?: "Ошибка маппинга"
                )
                repeatCommand(command, dataByte.error?.longMessage ?: "Ошибка маппинга")
            }
        }
        // Early returns after a failed header check skip this line, but by then their retry has
        // already raised the counter.
        if (counterRepeat == counterBefore) counterRepeat = 0
    }

    /**
     * Transmits the command to the device. It is called from the polling loop, after the progress
     * update.
     */
    abstract suspend fun initCommand(command: ByteCommand)

    /**
     * Accepts an answer when both it and the packed command are longer than 4 bytes and answer
     * bytes 2 and 3 equal the first two bytes of the packed command. A command packed as C0 C1 ...
     * matches an answer X Y C0 C1 .... On a mismatch, up to 8 leading bytes are logged in hex and
     * the command is retried with isCritical passed through.
     */
    private fun checkAnswerByte(
        command: ByteCommand,
        data: ByteArray,
        isCritical: Boolean = true
    ): Boolean {
        val equals =
            (packUnpack.getByteArrayByCommand(command).size > 4 && data.size > 4)
                    && data.copyOfRange(2, 4)
                .contentEquals(
                    packUnpack.getByteArrayByCommand(command) .copyOfRange(0, 2)
                )

        if (equals.not()) {
            // Caps the logged bytes at 8: a 20-byte answer logs 8 bytes, and a 3-byte answer logs
            // all 3.
            val size = if (data.size <= 8) data.size else 8
            val subByteArray = data.copyOfRange(0, size)
            updateLogs(
                statusLogs = StatusLogs.ERROR,
                message = "Ошибка чтения [${subByteArray.toHexStringWithSpace()}]"
            )
            repeatCommand(command, "Ошибка чтения", isCritical)
        }
        return equals
    }

    /**
     * Retries a failed command by putting it back in the queue, or gives up. A critical give-up
     * publishes MessageCloseDto and clears the whole queue, which stops any chain in progress; a
     * non-critical one only shows an info message.
     */
    private fun repeatCommand(
        command: ByteCommand?,
        error: String,
        isCritical: Boolean = true
    ) {
        // The warning comes on the call that raises the counter from 4 to 5, the last retry,
        // before the command is queued again.
        if(counterRepeat == 4) onConfiguration.invoke(MessageInfoDto(error))

        // Up to five retries are made, with the counter running from 0 to 5. A null command cannot
        // be retried, so it goes straight to the give-up branch. The counter is reset here after
        // giving up, in disconnect, and after an answer that needed no retry, so only failures in
        // a row count toward the limit.
        if (command != null && counterRepeat < 5) {
            counterRepeat++
            que.updateCommand(command)
        } else {
            // Clearing the queue also drops other commands waiting behind the failed one.
            if (isCritical) {
                onConfiguration.invoke(
                    MessageCloseDto(
                        message = error
                    )
                )
                que.clear()
            } else  onConfiguration.invoke(MessageInfoDto(error))
            counterRepeat = 0
        }
    }
}

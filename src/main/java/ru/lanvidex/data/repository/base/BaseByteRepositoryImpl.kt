/*
 * Turns the raw byte reply to a command already sent to the device into a domain result, and
 * drives multi-step flows by putting follow-up commands on the shared queue. Each call marks the
 * queue as not busy, then branches on the type of the command that produced the reply. Most write
 * commands queue a matching read, and most reads run a mapper and wrap its data. State carried
 * between calls lives in the fields: the controller list, the zones used by key reads, the mode
 * position, the full-event accumulator and the last head pointer for which a read was queued.
 * Follow-up steps therefore rely on earlier replies having filled those fields. Replies that
 * failed or have no data return an error built from the reply's own error.
 */
package ru.lanvidex.data.repository.base

import java.util.ArrayList

import ru.lanvidex.data.utils.mappers.mapperController
import ru.lanvidex.data.utils.mappers.mapperControllerTime
import ru.lanvidex.data.utils.mappers.mapperConverterInfo
import ru.lanvidex.data.utils.mappers.mapperEvents
import ru.lanvidex.data.utils.mappers.mapperFullEvents
import ru.lanvidex.data.utils.mappers.mapperKeyByAddress
import ru.lanvidex.data.utils.mappers.mapperModeController
import ru.lanvidex.data.utils.mappers.mapperPointer
import ru.lanvidex.data.utils.mappers.mapperSavedState
import ru.lanvidex.data.utils.mappers.mappersControllerSettings
import ru.lanvidex.data.utils.mappers.mappersKeys
import ru.lanvidex.data.utils.mappers.mappersListControllers
import ru.lanvidex.data.utils.mappers.mappersModeSettings
import ru.lanvidex.data.utils.mappers.mappersModeZones
import ru.lanvidex.data.utils.mappers.mappersNetworkSettings
import ru.lanvidex.data.utils.mappers.mappersTimesDoor
import ru.lanvidex.data.utils.mappers.mappersZones
import ru.lanvidex.data.utils.tools.CommandQue
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.ControllerTime
import ru.lanvidex.domain.entity.byteData.Controllers
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsMonitor
import ru.lanvidex.domain.entity.byteData.EventsPackage
import ru.lanvidex.domain.entity.byteData.FinishRead
import ru.lanvidex.domain.entity.byteData.FullEventsPackage
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Keys
import ru.lanvidex.domain.entity.byteData.MessageInfo
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate
import ru.lanvidex.domain.entity.byteData.TableKey
import ru.lanvidex.domain.entity.byteData.Zone
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status

open class BaseByteRepositoryImpl {


    /**
     * Null until a READ_CONTROLLERS reply parses successfully. READ_CONTROLLER_INFO looks
     * controllers up here by address, and FINISH_READ_CONTROLLERS returns this list, which may
     * still be null.
     */
    private var controllers: ArrayList<Controller>? = null
    /**
     * Replaced only by a successful READ_ZONES_BEFORE_KEYS reply and handed to mappersKeys. A
     * READ_KEYS reply that arrives before any such read is mapped against an empty list.
     */
    open var zones: List<Zone> = emptyList()
    /**
     * Holds the value from the last successful READ_CONTROLLER_MODE reply. It is paired with the
     * zones from the READ_MODE_ZONES reply that that step queues.
     */
    private var modePosition = 0
    /**
     * Accumulator for READ_FULL_EVENTS pages. Each page is passed to mapperFullEvents together
     * with this list, the list is cleared at entry 0, and it is returned inside FullEventsPackage
     * after the last page.
     */
    open var events = arrayListOf<Event>()
    /**
     * Pointer value for which READ_LAST_EVENTS was last queued. It stops repeated polls that see
     * the same new pointer from queuing the same read twice, and it is reset to null once a poll
     * does not queue.
     */
    open var oldHead: Int? = null

    /**
     * Queue of follow-up commands. This class only clears its busy flag and adds commands to it.
     */
    open var que = CommandQue()

    @Volatile
    open var counterRepeat: Int = 0

    /**
     * Maps the reply dataByte for command into a result. It may also queue further commands, and
     * it returns null only for a repeated pointer poll in READ_POINTERS.
     */
    fun mapperByteConfiguration(
        command: ByteCommand?,
        dataByte: EventWrapper<ByteArray>
    ): EventWrapper<BaseConfiguration>? {
        // Done before any check, so the queue is released even when the reply failed or cannot be
        // parsed.
        que.updateBusy(false)
        // Only successful replies with data are parsed. Anything else falls through to the final
        // return. A null command gives a null type, which matches no branch and reaches the else
        // error.
        if (dataByte.data != null && dataByte.status === Status.SUCCESS) {
            val bytes = dataByte.data!!
            return when (command?.typeCommand) {
                // Start of the chain SWITCH_TO_ADVANCED, then INFO_INITIALIZE, then WRITE_LICENCE,
                // then READ_CONTROLLERS. In this step the reply bytes are not read; only the next
                // command is queued.
                TypeCommand.SWITCH_TO_ADVANCED -> {
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.INFO_INITIALIZE
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Установка лицензии"))
                }
                TypeCommand.INFO_INITIALIZE -> {
                    val map = mapperConverterInfo(bytes)
                    // WRITE_LICENCE is queued only when the converter info parsed. The mapper's
                    // wrapper is returned whether it succeeded or not.
                    if (map.status === Status.SUCCESS) {
                        que.updateCommand(
                            ByteCommand(
                                TypeCommand.WRITE_LICENCE
                            )
                        )
                    }

                    map
                }
                TypeCommand.WRITE_LICENCE -> {
                    // The licence reply is not inspected; the flow moves straight on to reading
                    // the controller list.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_CONTROLLERS
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Получение списка контроллеров"))
                }
                TypeCommand.READ_CONTROLLERS -> {
                    // The parsed list replaces controllers, which the per-controller replies and
                    // the final step use later.
                    val map = mappersListControllers(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) {
                        controllers = map.data
                        controllers?.forEach {
                            // One READ_CONTROLLER_INFO is queued per controller, carrying only its
                            // address; the reply branch matches the stored controller by that
                            // address.
                            que.updateCommand(
                                ByteCommand(
                                    TypeCommand.READ_CONTROLLER_INFO,
                                    controllerDto = ControllerDto(address = it.address)
                                )
                            )
                        }
                        // Queued after all the per-controller reads, so that
                        // FINISH_READ_CONTROLLERS can return the filled list.
                        que.updateCommand(
                            ByteCommand(
                                TypeCommand.FINISH_READ_CONTROLLERS
                            )
                        )
                        EventWrapper.success(ProgressMessageUpdate("Получение информации контролера"))
                    } else EventWrapper.error(map.error)
                }
                TypeCommand.READ_CONTROLLER_INFO -> {
                    // The mapper is given the stored controller matched by address; its result is
                    // only checked for failure, and the reply carries only a progress marker.
                    controllers?.forEach {
                        // The return inside forEach leaves mapperByteConfiguration itself, because
                        // forEach is inline. If no address matches, nothing is checked and success
                        // is returned.
                        if (it.address == command.controllerDto.address) {
                            val map = mapperController(bytes, it)
                            if (map.status !== Status.SUCCESS || map.data == null) return EventWrapper.error(map.error)
                        }
                    }
                    return EventWrapper.success(FinishRead("READ_CONTROLLER_INFO"))
                }
                // Returns the controllers field as it stands, null if the list was never read.
                TypeCommand.FINISH_READ_CONTROLLERS -> {
                    //чтение завершено
                    EventWrapper.success(Controllers(controllers))
                }
                TypeCommand.READ_CONTROLLER_TIME -> {
                    // A successful time parse is wrapped in ControllerTime; a failure returns the
                    // mapper's error.
                    val map = mapperControllerTime(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        ControllerTime(
                            map.data!!
                        )
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.SYNC_TIME -> {
                    // The sync reply is not parsed. The controller time is read back for the same
                    // controller.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_CONTROLLER_TIME,
                            controllerDto = command.controllerDto
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Получение времени контроллера"))
                }
                TypeCommand.WRITE_DOOR_TIMES -> {
                    // After writing door times, the times are re-read for the same controller.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_DOOR_TIMES,
                            controllerDto = command.controllerDto
                        )
                    )
                    EventWrapper.error(dataByte.error)
                }
                TypeCommand.READ_DOOR_TIMES -> {
                    // The mapper's data is returned directly as the result, without a wrapper
                    // type.
                    val map = mappersTimesDoor(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        map.data
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.READ_ZONES -> {
                    // Zones are only reported here, not stored; only READ_ZONES_BEFORE_KEYS
                    // updates the zones field.
                    val map = mappersZones(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        ZonesWeek(map.data!!)
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.WRITE_ZONE -> {
                    // After a zone write, the zones are re-read for the same controller.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_ZONES,
                            controllerDto = command.controllerDto
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Обвновление зон"))
                }
                TypeCommand.READ_ZONES_BEFORE_KEYS -> {
                    val map = mappersZones(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) {
                        // Zones are stored before READ_KEYS is queued, because mappersKeys needs
                        // them to map the keys.
                        zones = map.data!!
                        // Key reading starts at entry 0 for the same controller.
                        que.updateCommand(
                            ByteCommand(
                                TypeCommand.READ_KEYS,
                                entry = 0,
                                controllerDto = command.controllerDto
                            )
                        )
                        EventWrapper.success(ProgressMessageUpdate("Чтение ключей"))
                    } else EventWrapper.error(map.error)
                }
                TypeCommand.READ_CONTROLLER_MODE -> {
                    val map = mapperModeController(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) {
                        // Stored here because the READ_MODE_ZONES reply does not carry it; the
                        // mode-zones result combines both.
                        modePosition = map.data!!
                        que.updateCommand(
                            ByteCommand(
                                TypeCommand.READ_MODE_ZONES,
                                controllerDto = command.controllerDto
                            )
                        )
                        EventWrapper.success(ProgressMessageUpdate("Получение режимов контроллера"))
                    } else EventWrapper.error(map.error)
                }
                TypeCommand.WRITE_CONTROLLER_MODE -> {
                    // A mode write is followed by reading the mode and then, through that branch,
                    // the mode zones.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_CONTROLLER_MODE,
                            controllerDto = command.controllerDto
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Получение режима"))
                }
                TypeCommand.READ_MODE_ZONES -> {
                    val map = mappersModeZones(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        ZonesModeWeek(modePosition, map.data!!)
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.WRITE_MODE_ZONE -> {
                    // After writing a mode zone, the flow goes back through READ_CONTROLLER_MODE,
                    // so both the mode and its zones are refreshed.
                    que.updateCommand(
                        ByteCommand(
                            TypeCommand.READ_CONTROLLER_MODE,
                            controllerDto = command.controllerDto
                        )
                    )
                    EventWrapper.success(ProgressMessageUpdate("Обвновление зон"))
                }
                TypeCommand.READ_KEYS -> {
                    // The whole command is passed so the mapper can use its fields. The entry is
                    // echoed in Keys so the caller knows which key page this is.
                    val map = mappersKeys(bytes, zones, command)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        Keys(map.data!!, command.entry)
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.READ_KEY_BY_ADDRESS -> {
                    // The requested entry is passed to the mapper, which reads the key at that
                    // address.
                    val map = mapperKeyByAddress(bytes, command.entry)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        TableKey(
                            map.data!!
                        )
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.SAVE_KEY -> {
                    // The status of mapperSavedState is not checked; its result is always wrapped
                    // as success.
                    val isSaved = mapperSavedState(bytes)
                    EventWrapper.success(IsUpdate(isSaved))
                }
                TypeCommand.DELL_KEY -> {
                    // The delete reply is mapped the same way as a save.
                    val isSaved = mapperSavedState(bytes)
                    EventWrapper.success(IsUpdate(isSaved))
                }
                TypeCommand.READ_FULL_EVENTS -> {
                    // A new full read starts with entry 0, which empties the accumulator; later
                    // pages append to it.
                    if (command.entry == 0) events.clear()
                    // Pages hold 12 events. With memSize 30: entry 0 gives count 12, entry 1 gives
                    // 12, and entry 2 has countPage 36, which is not below 30, so count = 30 - 24
                    // = 6.
                    val countPage = ((command.entry + 1) * 12)
                    val count =
                        if (countPage < command.controllerDto.memSize) 12 else command.controllerDto.memSize - ((command.entry) * 12)
                    // With memSize 30, maxPackage is 3, so entries 0, 1 and 2 are read. With
                    // memSize 24 it is also 3, and the last page gets count 24 - 24 = 0.
                    val maxPackage = (command.controllerDto.memSize / 12) + 1
                    val map = mapperFullEvents(bytes, events, count)
                    if (map.status === Status.SUCCESS && map.data != null) {
                        // Another page is queued until entry + 1 reaches maxPackage. Progress is
                        // 100 * (entry + 1) / maxPackage, so with memSize 30 it is 33, then 66,
                        // and after that the package is returned.
                        if (command.entry + 1 < maxPackage) {
                            que.updateCommand(
                                ByteCommand(
                                    TypeCommand.READ_FULL_EVENTS,
                                    controllerDto = command.controllerDto,
                                    entry = command.entry + 1
                                )
                            )
                            EventWrapper.success(
                                ProgressMessageUpdate(
                                    "Чтение событий",
                                    ((100 * (command.entry + 1)) / maxPackage)
                                )
                            )
                        } else EventWrapper.success(
                            FullEventsPackage(
                                events, command.entry
                            )
                        )
                    } else EventWrapper.error(map.error)
                }
                TypeCommand.READ_POINTERS -> {
                    // map.data is the device's current pointer. command.head is the pointer the
                    // caller last knew.
                    val map = mapperPointer(bytes)
                    if (map.status === Status.SUCCESS && map.data != null) {
                        // The head moved forward: request the new events once per pointer value
                        if (command.head != null && command.head != map.data!!) {
                            // Only a forward move queues a read. If head is null, unchanged or
                            // larger than the pointer, control falls through to the reset below.
                            if (map.data!! - command.head!! > 0) {
                                // With head 800 and pointer 816, the first poll queues
                                // READ_LAST_EVENTS(entry 816, head 800). A later poll that still
                                // sees 816 returns null and queues nothing.
                                if (map.data != oldHead) {
                                    que.updateCommand(
                                        ByteCommand(
                                            TypeCommand.READ_LAST_EVENTS,
                                            entry = map.data!!,
                                            head = command.head!!,
                                            controllerDto = command.controllerDto
                                        )
                                    )
                                    oldHead = map.data
                                    // After queuing, the result is built from the reply's error
                                    // field, and no EventsMonitor is emitted for this poll.
                                    return EventWrapper.error(dataByte.error)
                                }
                                return null
                            }
                        }
                        // Cleared so that, once the pointer stops moving, a later move back to a
                        // value seen before is queued again.
                        oldHead = null
                        // Reports the current pointer with no events, so the caller can update its
                        // head.
                        EventWrapper.success(EventsMonitor(arrayListOf(), map.data!!))
                    } else EventWrapper.error(map.error)
                }
                TypeCommand.READ_LAST_EVENTS -> {
                    // The pointer difference divided by 8 gives the event count: 816 - 800 = 16
                    // gives 2. head is set by READ_POINTERS whenever it queues this command.
                    val count = (command.entry - command.head!!) / 8
                    // isReverse is set for this read and for no other mapperEvents call here.
                    val map = mapperEvents(bytes, count, isReverse = true)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        EventsMonitor(map.data!!, command.entry)
                    ) else EventWrapper.error(map.error)
                }
                TypeCommand.READ_EVENTS -> {
                    // With memSize 30: entry 2 gives 24, which is below 30, so count is 12. Entry
                    // 3 gives 36, so count is 30 - 2 * 12 = 6.
                    val countPage = ((command.entry) * 12)
                    // Here entry counts from 1: entry*12 is the end of this page, and the last
                    // page takes the remainder, as readEvents asked for it.
                    val count =
                        if (countPage < command.controllerDto.memSize) 12 else command.controllerDto.memSize - ((command.entry - 1) * 12)
                    // Unlike READ_FULL_EVENTS, each page is mapped on its own and returned with
                    // its entry, with nothing accumulated.
                    val map = mapperEvents(bytes, count)
                    if (map.status === Status.SUCCESS && map.data != null) EventWrapper.success(
                        EventsPackage(
                            map.data!!,
                            command.entry
                        )
                    ) else EventWrapper.error(map.error)
                }
                // The reply bytes are not inspected; any successful reply counts as the door being
                // opened.
                TypeCommand.OPEN_DOOR ->
                    EventWrapper.success(MessageInfo("Дверь открыта"))
                TypeCommand.READ_NETWORK_SETTINGS, TypeCommand.WRITE_NETWORK_SETTINGS -> {
                    // A write reply is parsed like a read, so the caller gets the settings as the
                    // device now holds them.
                    val map = mappersNetworkSettings(bytes)
                    return if (map.status === Status.SUCCESS && map.data != null)
                        // The cast is unchecked because generic types are erased. It holds only if
                        // the mapper's data is a BaseConfiguration.
                        map as EventWrapper<BaseConfiguration>
                    else EventWrapper.error(map.error)

                }
                TypeCommand.READ_MODE_SETTINGS, TypeCommand.WRITE_MODE_SETTINGS -> {
                    // Read and write replies share the mode-settings mapper and the same unchecked
                    // cast.
                    val map = mappersModeSettings(bytes)
                    return if (map.status === Status.SUCCESS && map.data != null)
                        map as EventWrapper<BaseConfiguration>
                    else EventWrapper.error(map.error)

                }
                TypeCommand.READ_CONTROL_SETTINGS, TypeCommand.WRITE_CONTROL_SETTINGS -> {
                    // Controller settings follow the same pattern: the same mapper for both
                    // directions, and an error taken from the mapper.
                    val map = mappersControllerSettings(bytes)
                    return if (map.status === Status.SUCCESS && map.data != null)
                        map as EventWrapper<BaseConfiguration>
                    else EventWrapper.error(map.error)
                }
                else -> EventWrapper.error(ConfiguratorError().setDefaultMessage("Command not realize"))
            }
        }
        // Reached for failed replies or replies without data; the transport's error is passed on
        // unchanged.
        return EventWrapper.error(dataByte.error)
    }
}

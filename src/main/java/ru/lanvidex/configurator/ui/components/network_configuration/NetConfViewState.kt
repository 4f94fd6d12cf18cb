/*
 * Models one screen's whole UI state as a single immutable value: transient UI signals
 * (navigation, progress with a percentage, toast), the connected device and socket status,
 * controller configurations, zone and door schedules, paged key and event lists, and live monitor
 * events. Because it is a data class, a new state can be derived with copy(), and two states can
 * be compared by value. The companion's initial() supplies the starting point.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.FullConfiguration
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.converter.Device

/**
 * copy() is shallow, so every copy shares the same tableKey map and the same keys, events and
 * monitorEvents lists unless a new instance is passed in; changing one in place changes it in
 * every state that holds it.
 */
data class NetConfViewState(
    val navigateUp: Boolean,
    val showProgress: Boolean,
    val progressInfo: String,
    val percentProgress:Int,
    val showToast: Boolean,
    val toastMess: String,
    val device: Device?,
    val openMode: ItemOpenMode,
    val needReboot:Boolean,
    val isConnectingSocket: Boolean,
    val controllers: List<Controller>?,
    val isUpdate: IsUpdate?,

    val process: Boolean,
    val stat: BaseConfiguration?,
    val configMode: BaseConfiguration?,
    val configNetwork: BaseConfiguration?,
    val configController: BaseConfiguration?,
    val fullConfiguration: FullConfiguration?,
    val timeZones: ZonesWeek?,
    val modeZonesWeek: ZonesModeWeek?,
    val modeController:Int?,
    val time:String,

    val doorTimes: DoorTimes?,

    val keys:ArrayList<Key>?,
    val lastPageKeys: Boolean,
    val formatKeyId:Int,
    val pageEvents:Int,
    val events:ArrayList<Event>?,
    val lastPageEvents: Boolean,
    val tableKey: MutableMap<Int, Pair<String, Boolean>> = HashMap(),

    val monitorEvents:ArrayList<Event>?,
    val monitorHead:Int?,
    val savedPointer : Int
) {
    companion object {
        /**
         * Returns a fresh state each time: every boolean false, every nullable field null, the
         * numeric counters and savedPointer 0, openMode NONE, and the strings empty except
         * progressInfo, which holds a fixed Russian label. Each call builds its own tableKey
         * HashMap, so states from separate calls never share it.
         */
        fun initial(): NetConfViewState =
            NetConfViewState(
                navigateUp = false,
                showProgress = false,
                progressInfo = "Обновление данных",
                percentProgress = 0,
                showToast = false,
                toastMess = "",
                device = null,
                openMode = ItemOpenMode.NONE,
                needReboot = false,
                isConnectingSocket = false,
                controllers = null,
                isUpdate = null,

                process = false,
                stat = null,
                configMode = null,
                configNetwork = null,
                configController = null,
                fullConfiguration = null,
                timeZones = null,
                modeZonesWeek = null,
                modeController = null,
                time = "",

                doorTimes = null,

                keys = null,
                lastPageKeys = false,
                formatKeyId=0,
                pageEvents=0,
                events = null,
                lastPageEvents = false,
                tableKey = HashMap<Int, Pair<String, Boolean>>(),

                monitorEvents = null,
                monitorHead = null,
                savedPointer = 0
            )
    }


}

/*
 * Holds everything the telnet configuration screen shows in one immutable data class. Callers
 * derive each new state with the generated copy(), changing only the fields that differ. The
 * companion's initial() supplies the starting value.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.telnet.TelnetConfig

/**
 * Most device-data fields are nullable, and initial() sets each of them to null. tableKey and
 * isTelnetError have defaults, so a constructor call may leave them out. copy() is shallow, so a
 * copied state shares the same keys, events and monitorEvents ArrayList instances and the same
 * tableKey map. Mutating one of these lists in place therefore also changes every earlier state
 * that holds it.
 */
data class TelnetConfViewState(
    val navigateUp: Boolean,
    val isConnecting: Boolean,
    val reconnect: Boolean,
    val showProgress : Boolean,
    val progressInfo : String,
    val percentProgress : Int,
    val openMode: ItemOpenMode,
    val device : Device?,
    val telnetConfig : TelnetConfig?,
    val controllers: List<Controller>?,
    val isConnectingSocket : Boolean,
    val showToastMess : Boolean,
    val toastMess : String,
    val isUpdate : IsUpdate?,
    val process: Boolean,
    val timeZones: ZonesWeek?,
    val modeZonesWeek : ZonesModeWeek?,
    val modeController : Int?,
    val time : String,
    val doorTimes: DoorTimes?,
    val keys : ArrayList<Key>?,
    val lastPageKeys : Boolean,
    val formatKeyId : Int,
    val pageEvents: Int,
    val events : ArrayList<Event>?,
    val lastPageEvents : Boolean,
    val tableKey: Map<Int, Pair<String, Boolean>> = HashMap(),
    val monitorEvents: ArrayList<Event>?,
    val monitorHead: Int?,
    val savedPointer: Int,
    val isTelnetError: Boolean = false
) {
    companion object {
        /**
         * Builds the starting state: every Boolean flag false, every counter 0, toastMess and time
         * empty, openMode NONE. progressInfo gets a preset text. isTelnetError is not passed, so
         * it takes its false default. Each call creates a new tableKey map, so separate initial
         * states never share one.
         */
        fun initial() = TelnetConfViewState(
            navigateUp = false,
            isConnecting = false,
            reconnect = false,
            showProgress = false,
            progressInfo = "\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0445",
            percentProgress = 0,
            openMode = ItemOpenMode.NONE,
            device = null,
            telnetConfig = null,
            controllers = null,
            isConnectingSocket = false,
            showToastMess = false,
            toastMess = "",
            isUpdate = null,
            process = false,
            timeZones = null,
            modeZonesWeek = null,
            modeController = null,
            time = "",
            doorTimes = null,
            keys = null,
            lastPageKeys = false,
            formatKeyId = 0,
            pageEvents = 0,
            events = null,
            lastPageEvents = false,
            tableKey = hashMapOf(),
            monitorEvents = null,
            monitorHead = null,
            savedPointer = 0
        )
    }
}

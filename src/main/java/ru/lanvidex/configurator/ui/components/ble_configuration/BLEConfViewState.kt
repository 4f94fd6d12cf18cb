/*
 * Bundles everything a device-configuration screen displays into one data class value: connection
 * and navigation flags, progress and toast text, the chosen controller and device, configuration
 * objects, weekly zone schedules, door timings, paged key and event lists, and a monitored event
 * list. The companion's initial() supplies the starting value, and later states can be derived
 * from it with copy().
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import java.util.ArrayList
import java.util.HashMap

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.InfoAbout
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.converter.Device

/**
 * copy() is shallow, so the ArrayList fields and tableKey are shared between a state and its
 * copies, and mutating one list shows through all of them. The var fields can be reassigned on an
 * existing instance without making a new state.
 */
data class BLEConfViewState(
    val isConnecting: Boolean,
    val navigateUp: Boolean,
    val reconnect: Boolean,

    val showProgress: Boolean,
    val progressInfo: String,
    val percentProgress: Int,

    val showToastMess: Boolean,
    val toastMess: String,

    var controllers: List<Controller>?,
    val controller: Controller?,
    val device: Device?,

    val converterInfo: InfoAbout?,
    var openMode: ItemOpenMode,
    var network: ConfigNetwork?,

    var mode: ConfigMode?,
    var controllConfig: ConfigController?,

    val isUpdate: IsUpdate?,
    val process: Boolean,
    val timeZones: ZonesWeek?,
    val modeZonesWeek : ZonesModeWeek?,
    val modeController: Int?,
    val time: String,
    val doorTimes: DoorTimes?,

    val keys: ArrayList<Key>?,
    val lastPageKeys: Boolean,
    val formatKeyId: Int,

    val pageEvents: Int,
    val events: ArrayList<Event>?,
    val lastPageEvents: Boolean,
    val tableKey: Map<Int, Pair<String, Boolean>> = HashMap(),

    val monitorEvents: ArrayList<Event>?,
    val monitorHead: Int?,
    val savedPointer: Int
) {
    companion object {
        /**
         * Every nullable field starts as null and every counter as zero. Only reconnect is true
         * among the flags. progressInfo is preset to "Loading ..." so a progress indicator shown
         * before any update still has text. tableKey is passed as a new empty HashMap, the same as
         * its default.
         */
        fun initial() = BLEConfViewState(
            isConnecting = false,
            navigateUp = false,
            reconnect = true,

            showProgress = false, progressInfo = "Loading ...", percentProgress = 0,
            showToastMess = false, toastMess = "",

            controllers = null,
            controller = null,
            device = null,

            converterInfo = null,
            openMode = ItemOpenMode.NONE,
            network = null,

            mode = null,
            controllConfig = null,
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
            tableKey = HashMap(),

            monitorEvents = null,
            monitorHead = null,
            savedPointer = 0
        )
    }
}

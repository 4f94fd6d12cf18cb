/*
 * Holds one immutable snapshot of everything the USB configuration screen shows: connection and
 * progress flags, toast text, the current open mode, loaded controllers, update status, time
 * zones, key and event pages, and the event monitor. Being a data class, each change is a copy
 * with some fields replaced, and the copy is shallow, so the mutable key and event lists are
 * shared between snapshots.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.InfoAbout
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek

/**
 * A null list or object means that data has not been loaded yet, while an empty value means it was
 * loaded and is empty. Keys and events arrive in pages, and the lastPage flags mark when no
 * further page is expected.
 */
data class UsbConfigViewState(
    val connecting: Boolean,
    val converterInfo: InfoAbout?,
    val navigateUp: Boolean,

    val showProgress: Boolean,
    val progressInfo: String,
    val percentProgress: Int,

    val showToast: Boolean,
    val toastMess: String,

    val openMode: ItemOpenMode,
    val needReboot: Boolean,

    val controllers: List<Controller>?,

    // Обновление
    val isUpdate: IsUpdate?,
    val process: Boolean,

    // Время
    val timeZones: ZonesWeek?,
    val modeZonesWeek: ZonesModeWeek?,
    val modeController: Int?,
    val time: String,
    val doorTimes: DoorTimes?,

    // Ключи
    val keys: ArrayList<Key>?,
    val lastPageKeys: Boolean,
    val formatKeyId: Int,

    // События
    val pageEvents: Int,
    val events: ArrayList<Event>?,
    val lastPageEvents: Boolean,
    val tableKey: Map<Int, Pair<String, Boolean>> = HashMap(),
    val monitorEvents: ArrayList<Event>?,
    val monitorHead: Int?,
    val savedPointer: Int,
    // Responses still expected for the open mode; the view model counts it down.
    val progress: Int = 0,
    val isErrorByte: Boolean = false,
) {
    companion object {
        /**
         * Builds the starting state: nothing connected or loaded, open mode NONE, and page,
         * pointer and percentage counters at zero. It passes a fresh tableKey map, and it leaves
         * progress and isErrorByte at their defaults of 0 and false.
         */
        fun initial() = UsbConfigViewState(
            connecting = false,
            converterInfo = null,
            navigateUp = false,

            showProgress = false,
            progressInfo = "Обновление данных",
            percentProgress = 0,

            showToast = false,
            toastMess = "",

            openMode = ItemOpenMode.NONE,
            needReboot = false,

            controllers = null,

            // Обновление
            isUpdate = null,
            process = false,

            // Время
            timeZones = null,
            modeZonesWeek = null,
            modeController = null,
            time = "",
            doorTimes = null,

            // ключи
            keys = null,
            lastPageKeys = false,
            formatKeyId = 0,

            // События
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

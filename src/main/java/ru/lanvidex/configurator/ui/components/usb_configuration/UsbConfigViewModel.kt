/*
 * Drives the USB configuration screen. Intents from the UI are routed to private handlers, and
 * device responses from a combination of four use-case flows are folded into one
 * UsbConfigViewState, exposed as a StateFlow. Opening a mode stores in progress how many responses
 * it expects and then sends a base command; most response types lower progress by one as they
 * arrive. Collection starts together with the receiver on the ON_START lifecycle event, and both
 * are stopped on ON_STOP. Every state change goes through setState, which applies a function to
 * the current state on the IO dispatcher.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.utils.correctEvents
import ru.lanvidex.configurator.utils.correctEventsMonitor
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.byteData.ControllerTime
import ru.lanvidex.domain.entity.byteData.Controllers
import ru.lanvidex.domain.entity.byteData.DisconnectUsb
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.EventsMonitor
import ru.lanvidex.domain.entity.byteData.EventsPackage
import ru.lanvidex.domain.entity.byteData.FullEventsPackage
import ru.lanvidex.domain.entity.byteData.InfoAbout
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Keys
import ru.lanvidex.domain.entity.byteData.MessageInfo
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate
import ru.lanvidex.domain.entity.byteData.TableKey
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.usb.ConnectUsbUseCase
import ru.lanvidex.domain.use_case.usb.GetDataUsbUseCase
import ru.lanvidex.domain.use_case.usb.SendCommandUsbBaseUseCase
import ru.lanvidex.domain.use_case.usb.SendCommandUsbUseCase
import ru.lanvidex.domain.use_case.usb.StateConnectingUsbUseCase
import ru.lanvidex.domain.use_case.usb.StateUsbReceiverUseCase

/**
 * Holds no device logic itself: reading, connecting and sending all go through the injected use
 * cases, each called from a coroutine on Dispatchers.IO.
 */
@HiltViewModel
class UsbConfigViewModel @Inject constructor(
    private val getDataUsbUseCase: GetDataUsbUseCase,
    private val connectUsbUseCase: ConnectUsbUseCase,
    private val stateConnectUsbUseCase: StateConnectingUsbUseCase,
    val sendCommandUsbUseCase: SendCommandUsbUseCase,
    private val stateUsbReceiverUseCase: StateUsbReceiverUseCase,
    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    val sendCommandUsbBaseUseCase: SendCommandUsbBaseUseCase
) : ViewModel() {

    /**
     * Starts from UsbConfigViewState.initial() and is reset to it when a DisconnectUsb response
     * arrives; only setState writes to it.
     */
    private val _state = MutableStateFlow(UsbConfigViewState.initial())
    val state: StateFlow<UsbConfigViewState> = _state.asStateFlow()

    /**
     * The running collection started by collectData, kept so that ON_STOP can cancel it; null
     * until the first ON_START.
     */
    private var connectJob: Job? = null

    /**
     * Each intent is handled without blocking the caller, because every handler that touches state
     * or the device launches its own coroutine on viewModelScope.
     */
    fun processIntents(intent: UsbConfigIntent) {
        when (intent) {
            is UsbConfigIntent.NavigateUp -> navigateUp()
            is UsbConfigIntent.Connection -> connecting(intent.id)
            is UsbConfigIntent.LifeCycle -> when (intent.event) {
                // ON_START both subscribes to the data flows and switches the receiver on; other
                // lifecycle events are ignored.
                LocalLifeCycle.ON_START -> initConnecting()
                // ON_STOP cancels that subscription and switches the receiver off, so responses
                // are no longer applied to state once the screen stops.
                LocalLifeCycle.ON_STOP -> canceledJob()
                else -> {}
            }

            is UsbConfigIntent.ClearedToast -> clearedToast()
            is UsbConfigIntent.SendCommandByte -> viewModelScope.launch(Dispatchers.IO) { sendCommandByte(intent.command) }
            is UsbConfigIntent.UpdateKeys -> updateProgressKeys(intent.state)
            is UsbConfigIntent.ClearInformation -> viewModelScope.launch(Dispatchers.IO) { clearedInformation(intent.mode) }
            is UsbConfigIntent.ShowOpenMode -> showOpenNodeWindow(intent.mode)
        }
    }

    /**
     * Resets the toast through the ClearedToastState transform after the UI has shown a
     * MessageInfo message.
     */
    private fun clearedToast() {
        viewModelScope.launch(Dispatchers.IO) {
            setState(ClearedToastState)
        }
    }

    private fun initConnecting() {
        collectData()
        changeStateReceiver(true)
    }

    /**
     * combine emits only after each of the four flows has produced a value, and then again
     * whenever any of them emits, paired with the latest values of the others.
     */
    private fun collectData() {
        connectJob = viewModelScope.launch(Dispatchers.IO) {
            combine(
                flow = stateConnectUsbUseCase.execute(),
                flow2 = getPointerMonitorUseCase.execute(),
                flow3 = getFormatKeyUseCase.execute(),
                flow4 = getDataUsbUseCase.execute(),
                transform = ::collectDataTuple
            // ConfigurationCollector applies a data value once, not again whenever the
            // connection, monitor pointer or key format changes.
            ).collect(ConfigurationCollector(this@UsbConfigViewModel))
        }
    }

    /**
     * Applies one device response to state according to its subtype. Data responses also count
     * progress down toward zero. A null value matches no branch and changes nothing.
     */
    internal fun updateState(data: BaseConfiguration?) {
        when (data) {
            is ControllerTime -> {
                setState { state ->
                    state.copy(
                        progress = state.progress - 1,
                        time = data.time
                    )
                }
            }

            is Controllers -> {
                setState { state ->
                    state.copy(
                        progress = state.progress - 1,
                        controllers = data.list
                    )
                }
            }

            is DoorTimes -> {
                setState { state ->
                    state.copy(
                        progress = state.progress - 1,
                        doorTimes = data
                    )
                }
            }

            is Keys -> {
                // An empty page marks the end; entry 0 starts a new list, other pages append to the current one
                // The current list is read inside setState and copied before a page is appended,
                // so a list that was already emitted is never changed.
                val listNew = data.keys
                // Example: entry 0 with three keys gives a list of three, and a following page
                // with two keys gives five. An empty page then leaves the five in place, sets
                // lastPageKeys and still lowers progress.
                val isLast = listNew.isEmpty()

                setState { state ->
                    var newList = state.keys
                    if (!isLast) {
                        newList = if (newList == null || data.entry == 0) ArrayList() else ArrayList(newList)
                        newList.addAll(listNew)
                    }
                    state.copy(
                        keys = newList,
                        progress = state.progress - 1,
                        lastPageKeys = isLast
                    )
                }
            }

            is TableKey -> {
                setState { state ->
                    val mutable = state.tableKey.toMutableMap()
                    // toInt keeps the sign of the Byte key, so a byte of -1 is stored under -1.
                    data.map.forEach { (byte, setBytes) ->
                        mutable[byte.toInt()] = setBytes
                    }
                    state.copy(
                        tableKey = mutable,
                        progress = state.progress - 1
                    )
                }
            }

            is EventsMonitor -> {
                // Monitor batches do not count down progress. For example, stored events [a, b]
                // and a batch [c] become [c, a, b].
                if (data.events.isNotEmpty()) {
                    val oldList = state.value.monitorEvents

                    val newList = ArrayList(data.events)
                    // The old events are appended after a copy of the new ones, so the newest
                    // batch comes first. An empty batch changes only the pointer.
                    oldList?.also { newList.addAll(it) }
                    correctEventsMonitor(newList)
                    setState { state ->
                        state.copy(
                            monitorHead = data.head,
                            monitorEvents = newList
                        )
                    }
                } else {
                    setState { state ->
                        state.copy(
                            monitorHead = data.head
                        )
                    }
                }
            }

            is FullEventsPackage -> {
                // A full package replaces the stored events outright and is treated as the last
                // page, with no paging by page number.
                val events = data.events
                correctEvents(events)
                setState { state ->
                    state.copy(
                        events = events,
                        lastPageEvents = true,
                        progress = state.progress - 1
                    )
                }
            }

            is EventsPackage -> {
                // An empty page marks the end; page 0 starts a new list, other pages append to the current one
                // The current list is read inside setState and copied before a page is appended,
                // so a list that was already emitted is never changed.
                val listNew = data.events
                val isLast = listNew.isEmpty()

                setState { state ->
                    var newList = state.events
                    if (!isLast) {
                        // Page 0 or no list yet starts a new list. Any later page is added to the
                        // end of a copy of the current list, so pages must come in order.
                        newList = if (newList == null || data.page == 0) ArrayList() else ArrayList(newList)
                        newList.addAll(listNew)
                    }
                    // correctEvents runs on the whole accumulated list for every page, including
                    // an empty closing page.
                    correctEvents(newList)
                    state.copy(
                        events = newList,
                        lastPageEvents = isLast,
                        progress = state.progress - 1
                    )
                }
            }

            is InfoAbout -> {
                setState { state ->
                    state.copy(
                        converterInfo = data,
                        progress = state.progress - 1
                    )
                }
            }

            is IsUpdate -> {
                setState { state ->
                    state.copy(
                        isUpdate = data,
                        progress = state.progress - 1
                    )
                }
            }

            is MessageInfo -> {
                // Messages leave progress untouched and raise showToast so the UI can display
                // toastMess.
                setState { state ->
                    state.copy(toastMess = data.message, showToast = true)
                }
            }

            is ProgressMessageUpdate -> {
                // Delegates the change to SetProgressMessage; progress is not lowered here.
                setState { state ->
                    SetProgressMessage(data)(state)
                }
            }

            is ZonesModeWeek -> {
                setState { state ->
                    state.copy(
                        modeZonesWeek = data,
                        progress = state.progress - 1
                    )
                }
            }

            is ZonesWeek -> {
                setState { state ->
                    state.copy(
                        timeZones = data,
                        progress = state.progress - 1
                    )
                }
            }

            is ByteError -> {
                // progress is taken from the state before SetByteError runs, so any change that
                // transform makes to progress is overwritten by the incoming value minus one.
                setState { state ->
                    SetByteError(data)(state).copy(
                        progress = state.progress - 1
                    )
                }
            }

            is DisconnectUsb -> {
                setState {
                    // Drops everything gathered so far, because the whole state is replaced by a
                    // fresh initial one.
                    UsbConfigViewState.initial()
                }
            }
        }

    }

    /**
     * Cancelling stops the combined collection, and the receiver is switched off in a separate
     * coroutine.
     */
    private fun canceledJob() {
        connectJob?.cancel()
        changeStateReceiver(false)
    }

    /**
     * Clearing keys here means the next Keys page builds a new list even if its entry is not 0.
     */
    private fun updateProgressKeys(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            setState { oldState ->
                oldState.copy(process = state, keys = null)
            }
        }
    }

    private fun showOpenNodeWindow(showOpenMode: ItemOpenMode) {
        viewModelScope.launch(Dispatchers.IO) {
            setState { state ->
                var progress = state.progress
                when (showOpenMode) {
                    // Each count is how many responses the mode expects. Every response type
                    // except MessageInfo, ProgressMessageUpdate, EventsMonitor and DisconnectUsb
                    // lowers progress by one. For example, SETTINGS sets 5 and reaches 0 after
                    // five such responses.
                    // SETTINGS -> 5, MESCHANET_ON_OFF, INFORMATION, FIRMWARE -> 1: no such modes in ItemOpenMode
                    ItemOpenMode.ZONES -> progress = 11
                    ItemOpenMode.KEYS -> progress = 1
                    ItemOpenMode.MONITOR -> progress = 2
                    ItemOpenMode.EVENTS -> progress = 1
                    else -> {}
                }
                // Keys are cleared only when KEYS is opened, so that listing starts fresh; other
                // modes keep the stored list, and modes without a count above keep their current
                // progress.
                state.copy(
                    openMode = showOpenMode,
                    keys = if (showOpenMode == ItemOpenMode.KEYS)
                        null else state.keys,
                    progress = progress
                )
            }
            // The base command is sent for every mode passed in, including those that leave
            // progress unchanged.
            sendCommandUsbBaseUseCase.execute()
        }
    }

    /**
     * true switches the receiver on and false switches it off; the lifecycle handlers call it in
     * pairs.
     */
    private fun changeStateReceiver(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            stateUsbReceiverUseCase.execute(state)
        }
    }

    /**
     * Leaving a mode only sets openMode to NONE; progress and collected data stay as they were.
     */
    private fun navigateUp() {
        viewModelScope.launch(Dispatchers.IO) {
            setState { state ->
                state.copy(openMode = ItemOpenMode.NONE)
            }
        }
    }

    /**
     * The id may be null and is passed to the use case as it is.
     */
    private fun connecting(connect: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            connectUsbUseCase.execute(connect)
        }
    }

    /**
     * Each update runs in its own coroutine and is applied atomically to the current state, so
     * two quick calls each see the other's change. For example, two decrements of progress from 3
     * leave 1.
     */
    internal fun setState(block: (UsbConfigViewState) -> UsbConfigViewState) {
        viewModelScope.launch(Dispatchers.IO) {
            // update may run block more than once if another update lands in between, so block
            // must only compute the new state and have no side effects.
            _state.update { block(it) }
        }
    }

}

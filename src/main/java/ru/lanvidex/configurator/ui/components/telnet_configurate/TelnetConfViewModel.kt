/*
 * Turns UI intents into coroutines on the IO dispatcher inside viewModelScope and publishes one
 * TelnetConfViewState through state. Every change to that state goes through setState, which
 * applies a reducer to the current value. Most actions first apply a reducer and then call a
 * telnet, socket or database use case. On ON_START, initConnecting combines six use-case flows and
 * hands each combined value to a collector that is given this view model; ON_STOP cancels that
 * collection through the stored job.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.utils.combine
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetResponse
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase
import ru.lanvidex.domain.use_case.socket.ConnectSocketUseCase
import ru.lanvidex.domain.use_case.socket.ConnectingSocketUseCase
import ru.lanvidex.domain.use_case.socket.GetDataSocketUseCase
import ru.lanvidex.domain.use_case.socket.SendCommandSocketBaseUseCase
import ru.lanvidex.domain.use_case.socket.SendCommandSocketUseCase
import ru.lanvidex.domain.use_case.telnet.ConnectTelnetUseCase
import ru.lanvidex.domain.use_case.telnet.ConnectingTelnetUseCase
import ru.lanvidex.domain.use_case.telnet.GetDataTelnetUseCase
import ru.lanvidex.domain.use_case.telnet.SendCommandTelnetUseCase
import ru.lanvidex.domain.use_case.telnet.UpdateTelnetConfigUseCase

/**
 * The telnet, socket and settings use cases are injected. Only sendCommandSocketUseCase and
 * sendCommandSocketBaseUseCase are public properties, so any holder of the view model can use
 * those two.
 */
class TelnetConfViewModel @Inject constructor(
    private val connectTelnetUseCase: ConnectTelnetUseCase,
    private val connectingTelnetUseCase: ConnectingTelnetUseCase,
    private val sendCommandTelnetUseCase: SendCommandTelnetUseCase,
    private val getDataTelnetUseCase: GetDataTelnetUseCase,
    private val updateDeviceNameUseCase: UpdateDeviceNameUseCase,
    private val updateTelnetConfigUseCase: UpdateTelnetConfigUseCase,

    private val connectingSocketUseCase: ConnectingSocketUseCase,
    private val getDataSocketUseCase: GetDataSocketUseCase,
    private val connectSocketUseCase: ConnectSocketUseCase,
    val sendCommandSocketUseCase: SendCommandSocketUseCase,

    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    val sendCommandSocketBaseUseCase: SendCommandSocketBaseUseCase
) : ViewModel() {
    /**
     * Stays null until the first ON_START and afterwards holds only the job most recently started
     * by initConnecting. Cancelling it does not reset it to null.
     */
    private var connectingJob: Job? = null

    /**
     * Starts from TelnetConfViewState.initial(). The mutable flow is private, so outside code can
     * read state but can only change it through setState.
     */
    private val _state = MutableStateFlow(TelnetConfViewState.initial())
    val state = _state.asStateFlow()

    /**
     * Each branch only starts work and returns at once. Intents launched one after another may run
     * at the same time on IO threads, so the order in which their reducers land is not guaranteed.
     */
    fun processIntents(intent: TelnetConfIntent) {
        when (intent) {
            is TelnetConfIntent.LifeCycle -> when (intent.event) {
                LocalLifeCycle.ON_START -> initConnecting()
                LocalLifeCycle.ON_STOP -> {
                    canceledJob()
                }

                else -> Unit
            }

            is TelnetConfIntent.Connect -> connect(device = intent.device)
            is TelnetConfIntent.UpdateConverter -> updateNameConverter(device = intent.device)
            is TelnetConfIntent.SendCommand -> sendCommand(command = intent.command)
            is TelnetConfIntent.UpdateConfig -> updateConfig(config = intent.config)
            is TelnetConfIntent.ShowOpenMode -> updateOpenMode(mode = intent.mode)
            is TelnetConfIntent.ConnectSocket -> connectSocket(device = intent.device)
            is TelnetConfIntent.SendCommandByte -> sendCommandByte(command = intent.command)
            is TelnetConfIntent.NavigateUp -> navigateUp()
            is TelnetConfIntent.ClearInformation -> clearedInformation(mode = intent.mode)
            is TelnetConfIntent.UpdateKeys -> updateProgressKeys(state = intent.state)
            is TelnetConfIntent.ClearedToast -> clearedToast()
        }
    }

    /**
     * The function reference works as a reducer because it takes a TelnetConfViewState receiver
     * and returns a new state.
     */
    private fun clearedToast() = viewModelScope.launch(Dispatchers.IO) { setState(::clearedToastState) }

    /**
     * The Boolean from the intent is passed through unchanged as inProgress.
     */
    private fun updateProgressKeys(state: Boolean) = viewModelScope.launch(Dispatchers.IO) {
            setState(UpdateProgressKeysStateUpdate(inProgress = state))
        }

    private fun clearedInformation(mode: ItemOpenMode) = viewModelScope.launch(Dispatchers.IO) {
        clearedInformationBody(mode = mode)
    }

    private fun initConnecting() {
        // The returned job is stored so that canceledJob can stop this collection when ON_STOP
        // arrives.
        connectingJob = viewModelScope.launch(Dispatchers.IO) {
            // The six execute calls only obtain the flows; collecting them starts at collect
            // below.
            val flowR = connectingTelnetUseCase.execute()
            val flowS = connectingSocketUseCase.execute()
            val flowPointer = getPointerMonitorUseCase.execute()
            val flowFormat = getFormatKeyUseCase.execute()
            val flowSocketData = getDataSocketUseCase.execute()
            val flowTelnetData = getDataTelnetUseCase.execute()

            // Connection flags, settings and incoming data are merged into one stream until the job is cancelled
            val flowRS = combine(
                flowR, flowS, flowPointer, flowFormat, flowSocketData, flowTelnetData, InitConnectingCombiner()::invoke
            )

            // collect suspends this coroutine for as long as the combined flow keeps emitting, so
            // the job ends only by cancellation or when the flow completes.
            flowRS.collect(InitConnectingCollector(this@TelnetConfViewModel))
        }
    }

    /**
     * The safe call makes this a no-op before the first ON_START. A second call cancels an already
     * cancelled job, which has no further effect.
     */
    private fun canceledJob() = connectingJob?.cancel()

    private fun navigateUp() = viewModelScope.launch(Dispatchers.IO) { setState(NavigateUpStateUpdate) }

    private fun connect(device: Device) {
        viewModelScope.launch(Dispatchers.IO) {
            // The reducer is applied through setState before the connect call is made.
            setState(InitialStateReset)
            // Only the device's ip is passed as the telnet host.
            connectTelnetUseCase.execute(host = device.ip)
        }
    }

    /**
     * Public, so code outside processIntents can feed telnet responses in. Each call starts its
     * own coroutine, so several responses can be processed in parallel.
     */
    fun collectTelnetData(response: TelnetResponse) = viewModelScope.launch(Dispatchers.IO) { collectTelnetDataBody(response) }

    fun collectSocketData(base: BaseConfiguration?) = viewModelScope.launch(Dispatchers.IO) { collectSocketDataBody(base) }

    /**
     * The action object is built with this view model and invoked at once inside the coroutine.
     */
    private fun sendCommandByte(command: ByteCommand) = viewModelScope.launch(Dispatchers.IO) { SendCommandByteAction(command = command, model = this@TelnetConfViewModel)() }

    private fun updateConfig(config: TelnetConfig?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The config may be null; it is passed to the use case as is.
            setState(UpdateConfigStateUpdate)
            updateTelnetConfigUseCase.execute(config)
        }
    }

    private fun updateNameConverter(device: Device?) = viewModelScope.launch(Dispatchers.IO) {
        val event = updateDeviceNameUseCase.execute(device)
        // On any status other than SUCCESS, the state is left untouched.
        if (event.status != Status.SUCCESS) return@launch
        // A successful event with null data also changes nothing. When data is present, the whole
        // event, not just its data, goes to the reducer.
        event.data?.let { setState(UpdateNameConverterStateUpdate(event)) }
    }

    fun sendCommand(command: TelnetCommand) {
        viewModelScope.launch(Dispatchers.IO) {
            // The reducer is applied before the command is sent, so observers see the new state
            // even while the send is still running.
            setState(SendCommandStateUpdate)
            sendCommandTelnetUseCase.execute(command)
        }
    }

    private fun connectSocket(device: Device) = viewModelScope.launch(Dispatchers.IO) {
        // This check reads state before ConnectSocketStateUpdate is applied, so two ConnectSocket
        // intents on parallel threads can both pass and call connectSocketUseCase twice.
        if (state.value.isConnectingSocket) return@launch

        setState(
            stateReducer = ConnectSocketStateUpdate
        )
        // This call runs only after ConnectSocketStateUpdate has been applied.
        connectSocketUseCase.execute(device)
    }

    private fun updateOpenMode(mode: ItemOpenMode) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(UpdateOpenModeStateUpdate(mode = mode))
            // The base socket command takes no arguments. It is sent after the new open mode is
            // already in state.
            sendCommandSocketBaseUseCase.execute()
        }
    }

    /**
     * Under contention, update may run the reducer more than once before one result is accepted,
     * so reducers passed here should have no side effects.
     */
    fun setState(stateReducer: TelnetConfViewState.() -> TelnetConfViewState) {
        // The reducer is applied atomically at the time of the call, so concurrent calls each
        // see the result of the previous one and no change is lost.
        _state.update { it.stateReducer() }
    }

}

/*
 * Routes device connections through up to two transport sources, one for the settings channel and
 * one for the advance channel, chosen from the device's connection types in a catalogue loaded at
 * construction. connect builds both sources and connects them, reusing one instance when both are
 * the same class. sendCommand dispatches each command by its type, and disconnect tears the
 * sources down and resets all state. Sources report back through callbacks that write connection
 * state, configuration and logs into the shared flows and the database, which callers observe
 * through the getters.
 */
package ru.lanvidex.data.repository.connection

import android.content.Context
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.entity.lanvidex.TypeConnectionDevice
import ru.lanvidex.data.repository.connection.source.Source
import ru.lanvidex.data.repository.connection.source.byteSource.ble.BleSource
import ru.lanvidex.data.repository.connection.source.byteSource.socket.SocketSource
import ru.lanvidex.data.repository.connection.source.byteSource.usb.UsbSource
import ru.lanvidex.data.repository.connection.source.http.HttpSource
import ru.lanvidex.data.repository.connection.source.http.NetworkApi
import ru.lanvidex.data.repository.connection.source.parser.ParseApi
import ru.lanvidex.data.repository.connection.source.parser.ParserSource
import ru.lanvidex.data.repository.connection.source.telnet.TelnetSource
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.utils.findDeviceByDto
import ru.lanvidex.data.utils.isInternetAvailable
import ru.lanvidex.data.utils.file_utils.listLanviDex
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.AdvanceCommand
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.repository.ConnectionRepository

class ConnectionRepositoryImpl @Inject constructor(
    var context: Context,
    var db: DbRepositoryImpl,
    var netApi: NetworkApi,
    var parseApi: ParseApi,
) : ConnectionRepository {
    /**
     * Device catalogue read once from the context; every DTO lookup in this class searches this
     * same snapshot.
     */
    private var list = listLanviDex(context)

    /**
     * Live sources set by connect and cleared by disconnect. After a connect with two sources of
     * the same class, both fields point to one instance.
     */
    private var settingsSource: Source? = null
    private var advanceSource: Source? = null
    /**
     * Null means no state has been reported since construction or the last disconnect.
     */
    private val _settingsConnection = MutableStateFlow<ConnectionState?>(null)
    override fun getSettingsConnection(): StateFlow<ConnectionState?> = _settingsConnection.asStateFlow()

    private val _advanceConnection = MutableStateFlow<ConnectionState?>(null)
    override fun getAdvanceConnection(): StateFlow<ConnectionState?> = _advanceConnection.asStateFlow()

    /**
     * Latest configuration pushed by a source; disconnect and resetStateConfigurationFlow reset it
     * to an empty BaseConfiguration.
     */
    private val _configuration = MutableStateFlow(BaseConfiguration())
    override fun getConfiguration(): StateFlow<BaseConfiguration> = _configuration.asStateFlow()

    override suspend fun checkConnection(
        device: DeviceDto?,
    ): EventWrapper<Boolean> {
        // Network devices are refused up front when the internet check fails, before any source is
        // built.
        if (device is DeviceIpDto) {
            if (!isInternetAvailable(WeakReference(context)))
                return EventWrapper.error(
                    ConfiguratorError().setDefaultMessage("Недоступно интернет соединение")
                )
        }

        val lanviDexDevice = findDeviceByDto(device, list)

        // Local sources used only for the authorization check; they shadow the fields and are
        // never connected or stored.
        val settingsSource: Source? =
            createSource(lanviDexDevice, false)
        val advanceSource: Source? =
            createSource(lanviDexDevice,true)

        // Matching classes mean one transport covers both channels, so it is checked once; this
        // path writes no auth update to the database.
        if (advanceSource != null && settingsSource != null && advanceSource::class.java == settingsSource::class.java) {
            return settingsSource.checkAuthorization(device!!)
        } else if (settingsSource == null) {
            if (advanceSource != null)
                return advanceSource.checkAuthorization(device!!)
            else
                return EventWrapper.error(
                    ConfiguratorError().setDefaultMessage("Неизвестное подключение")
                )
        }


        // Here settings exists and advance is missing or of another class. Only the settings
        // source is checked, and a successful check of an IP device is saved to the database.
        return settingsSource.checkAuthorization(device!!).apply {
            if (status == Status.SUCCESS && data == true && device is DeviceIpDto) {
                db.updateAuth(device)
            }
        }
    }

    override suspend fun connect(device: DeviceDto?) {
        coroutineScope {
            val createConnection = findDeviceByDto(device, list)
            // A missing device or no catalogue match aborts with a log line, leaving the previous
            // sources in the fields untouched.
            if (createConnection == null || device == null) {
                updateLogs(Log(StatusLogs.ERROR, "createConnection is null"))
                return@coroutineScope
            } else {
                settingsSource = createSource(createConnection, false)
                advanceSource = createSource(createConnection, true)
            }

            // Settings connect starts concurrently inside this scope; coroutineScope does not
            // return until it finishes, even on paths that never await it explicitly.
            val connectSettings =
                async { settingsSource?.connect(device) }
            // Advance-only devices connect sequentially here, suspending until done.
            if (settingsSource == null) {
                advanceSource?.connect(device)
            }

            // Settings-only devices wait here for their connection to finish.
            if (advanceSource == null)
                awaitAll(connectSettings)


            // One source of the same type serves both the settings and the advance channel
            if (advanceSource != null
                && settingsSource != null
                && advanceSource!!::class.java == settingsSource!!::class.java
            ) {
                // For example, config and advance both BLUETOOTH: two BleSource objects were
                // built. The second is dropped unconnected, and the settings one serves both
                // channels, so advance commands go over the same link.
                advanceSource = settingsSource
            } else if (settingsSource != null && advanceSource != null) {
                // Different transports, for example HTTP settings and USB advance, connect in
                // parallel and both are awaited.
                val connectAdvance = async { advanceSource?.connect(device) }

                awaitAll(connectSettings, connectAdvance)
            }
        }
    }

    /**
     * Commands go to the source matching their type; if that source is null because nothing is
     * connected, the command is dropped without a log.
     */
    override suspend fun sendCommand(command: BaseCommand?) {
        if (command is SettingsCommand) {
            settingsSource?.sendCommand(command)
        } else if (command is AdvanceCommand) {
            advanceSource?.sendCommand(command)
        }else{
            // Only the simple class name is logged; for example, a class ending in .FooCommand
            // gives FooCommand.
            val log =
                if(command != null) command::class.java.canonicalName?.substringAfterLast(".") else "command is nul"

            updateLogs(Log(StatusLogs.ERROR,"Not know command: $log"))
        }
    }

    override suspend fun resetStateConfigurationFlow() {
        _configuration.value = BaseConfiguration()
    }

    override suspend fun disconnect() {
        // When the classes match, connect has made both fields one instance, so it is disconnected
        // only once.
        if (advanceSource != null
            && settingsSource != null
            && advanceSource!!::class.java == settingsSource!!::class.java
        ) {
            settingsSource?.disconnect()

        } else {
            settingsSource?.disconnect()
            advanceSource?.disconnect()
        }

        // All state is cleared, so observers see null connections and an empty configuration.
        settingsSource = null
        advanceSource = null
        _settingsConnection.value = null
        _advanceConnection.value = null
        _configuration.value = BaseConfiguration()
    }

    /**
     * Picks advanceConnection or configConnection from the device. A null device or an unlisted
     * type yields null, which callers treat as no transport for that channel.
     */
    private fun createSource(createConnection: LanviDexDevice?, isAdvance: Boolean = false) =
        when ((if (isAdvance) createConnection?.advanceConnection else createConnection?.configConnection)) {
            // USB and SOCKET report state to the advance flow only, TELNET, HTTP and PARSER to the
            // settings flow only, and BLUETOOTH to both.
            TypeConnectionDevice.USB -> UsbSource(
                {
                    updateLogs(it)
                }, {
                    _advanceConnection.value = it
                }, { configuration ->
                    _configuration.value = configuration
                }, WeakReference(context)
            )

            TypeConnectionDevice.BLUETOOTH -> BleSource(
                {
                    updateLogs(it)
                }, { connState ->
                    _settingsConnection.value = connState
                    _advanceConnection.value = connState
                }, { configuration ->
                    _configuration.value = configuration
                }, WeakReference(context)
            )

            TypeConnectionDevice.SOCKET -> SocketSource(
                {
                    updateLogs(it)
                }, {
                    _advanceConnection.value = it
                }, { configuration ->
                    _configuration.value = configuration
                }
            )

            TypeConnectionDevice.TELNET -> TelnetSource(
                {
                    updateLogs(it)
                }, {
                    _settingsConnection.value = it
                }, { configuration ->

                    _configuration.value = configuration
                }
            )

            TypeConnectionDevice.HTTP -> HttpSource(
                {
                    updateLogs(it)
                }, createConnection, WeakReference(context),
                {
                    _settingsConnection.value = it
                }, { configuration ->
                    _configuration.value = configuration
                }, netApi
            )

            TypeConnectionDevice.PARSER -> ParserSource(
                { updateLogs(it) },
                api = parseApi,
                { state -> _settingsConnection.value = state },
                { configuration -> _configuration.value = configuration },
                weakContext = WeakReference(context),
                ironDevice = createConnection
            )

            else -> {
                null
            }
        }

    /**
     * runBlocking lets the non-suspending log callbacks given to every source write to the
     * database. The cost is that the calling thread blocks until the write completes.
     */
    private fun updateLogs(log: Log) {
        runBlocking { db.updateLog(log) }
    }
}

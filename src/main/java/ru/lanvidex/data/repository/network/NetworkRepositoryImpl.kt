/*
 * Implements NetworkRepository for access-control converters. Each request goes to parseDataSource
 * when the device model is "Z5R-WEB" or "Z5R_WEB", and to networkDataSource otherwise. Responses
 * are mapped into configuration objects wrapped in EventWrapper, and log entries are written
 * through db. A full configuration reads the STAT, NETWORK, MODE and CONTROLLER sections one after
 * another through getConfigurationByType and stops at the first error. Updates send the new
 * settings, usually pause, and then re-read the affected section through updateConfigByType. Every
 * log write blocks the calling thread until the database call returns.
 */
package ru.lanvidex.data.repository.network

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.lanvidex.data.entity.configurator.ctrl.mappers.MapperConfController
import ru.lanvidex.data.entity.configurator.ctrl.mappers.MapperControllerParse
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperAccessMode
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeClientParse
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeFromParse
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeFromRemote
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeServerParse
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeWebJsonParse
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeWebParse
import ru.lanvidex.data.entity.configurator.mode.mappers.MapperModeWebSocketParse
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetwork3GFromParse
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetwork4GFromParse
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetworkActive
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetworkFromRemote
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetworkLanFromParse
import ru.lanvidex.data.entity.configurator.network.mappers.MapperNetworkWlanFromParse
import ru.lanvidex.data.entity.configurator.stat.mappers.MapperStatFromParse
import ru.lanvidex.data.entity.configurator.stat.mappers.MapperStatFromRemote
import ru.lanvidex.data.entity.response.mapResponse
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.network.dataSource.NetworkDataSource
import ru.lanvidex.data.repository.network.dataSource.ParseDataSource
import ru.lanvidex.data.repository.network.transforms.transformConfigController
import ru.lanvidex.data.repository.network.transforms.transformConfigMode
import ru.lanvidex.data.repository.network.transforms.transformConfigNetWork
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.ConverterConfiguration
import ru.lanvidex.domain.entity.ParseConverterConfiguration
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.command.ApiOpenDoor
import ru.lanvidex.domain.entity.api.command.ApiReboot
import ru.lanvidex.domain.entity.api.command.ApiRestoreFactory
import ru.lanvidex.domain.entity.api.command.ApiUpdate
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.api.config.ConfigOfflineAccess
import ru.lanvidex.domain.entity.api.config.ConfigStatDevice
import ru.lanvidex.domain.entity.api.config.ModeOffline
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.api.config.TypeConfiguration
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository

/**
 * The three collaborators are injected and held in mutable properties. Every method below reaches
 * the converter only through networkDataSource or parseDataSource, and reaches the log store only
 * through db.
 */
class NetworkRepositoryImpl @Inject constructor(
    var networkDataSource: NetworkDataSource,
    var parseDataSource: ParseDataSource,
    var db: DbRepositoryImpl,
) : NetworkRepository {

    /**
     * Decides which data source serves a device by exact comparison with two model spellings. For
     * example, "Z5R-WEB" and "Z5R_WEB" give true, while "z5r-web" gives false. A null device or a
     * null model also gives false, so such a device falls to the networkDataSource branch
     * everywhere.
     */
    internal fun checkIsParse(device: Device?): Boolean {
        return device?.model == "Z5R-WEB" || device?.model == "Z5R_WEB"
    }

    /**
     * @param param запрашиваемый конвертор
     *
     * Проба ip адреса конвертора. Если ответ приходит и код запроса = 200,
     * проверка прошла успешно
     */
    override suspend fun checkStatusDevice(param: Device?): EventWrapper<Boolean> {
        // The device must be non-null, because the !! on either branch throws NullPointerException
        // before any request or log is made.
        val state = if (checkIsParse(param)) parseDataSource.pingConverter(param!!)
        else
            networkDataSource.pingConverter(param!!)
        updateLogs(
            Log(
                StatusLogs.INFO,
                "NetworkRepository : check status device"
            )
        )
        // Only HTTP status 200 counts as reachable. Any other status, such as 204 or 404, goes
        // through setHttpMessage, is logged and is returned as an error.
        return if (state.code() == 200) {
            EventWrapper.success(true)
        } else {
            val error = ConfiguratorError().setHttpMessage(state.code())
            updateLogs(
                Log(
                    StatusLogs.ERROR,
                    "NetworkRepository : status - ${error.longMessage}"
                )
            )
            EventWrapper.error(error)
        }
    }

    /**
     * @param device запрашиваемый конвертор
     * Поочерёдно запрашиваем
     * 1.STAT
     * 2.Network
     * 3.Mode
     * 4.Controller
     * и при первой ошибке возвращаем её
     */
    override suspend fun getFullConfiguration(device: Device?): EventWrapper<out BaseConfiguration> =
        coroutineScope {
            // A null device is rejected before any section is requested, so none of the four
            // requests below is sent.
            if (device == null) {
                val mess = "NetworkRepository : getFullConfiguration device is null"
                val error = ConfiguratorError().setDefaultMessage(mess)
                updateLogs(
                    Log(
                        StatusLogs.ERROR,
                        "NetworkRepository : status - ${error.longMessage}"
                    )
                )
                return@coroutineScope EventWrapper.error(error)
            }
            /**
             * получение STAT
             */
            val statDevice = getConfigurationByType(device, TypeConfiguration.STAT)
            // Each section is fetched only after the previous one succeeded. If STAT fails, no
            // NETWORK, MODE or CONTROLLER request is made, and the failing wrapper is returned
            // unchanged.
            if (statDevice.isError) {
                return@coroutineScope statDevice
            }

            /**
             * получение Network
             */
            val networkDevice = getConfigurationByType(device, TypeConfiguration.NETWORK)
            if (networkDevice.isError) {
                return@coroutineScope networkDevice
            }
            /**
             * получение Mode
             */
            val modeDevice = getConfigurationByType(device, TypeConfiguration.MODE)
            if (modeDevice.isError) {
                return@coroutineScope modeDevice
            }
            /**
             * получение Controller
             */
            val controllerDevice = getConfigurationByType(device, TypeConfiguration.CONTROLLER)
            if (controllerDevice.isError) {
                return@coroutineScope controllerDevice
            }

            // The kind of result is chosen by the runtime type of the STAT data. ConfigStatDevice
            // builds a ConverterConfiguration, and ConfigNetworkZ5RWeb builds a
            // ParseConverterConfiguration. Any other type, including null data, falls to the error
            // branch even though all four requests succeeded.
            when (statDevice.dataNullable()) {
                is ConfigStatDevice -> {
                    val base = ConverterConfiguration()
                    val stat = statDevice.data() as ConfigStatDevice
                    // In this layout the controller section is attached to the STAT object, and
                    // that STAT object becomes the configuration's controller.
                    stat.controllers = controllerDevice.data()
                    base.apply {
                        // With a null model, the string template produces the text "null" instead
                        // of failing.
                        name = "${device.model}"
                        controller = stat
                        network = networkDevice.dataNullable()
                        mode = modeDevice.dataNullable()
                    }
                    return@coroutineScope EventWrapper.success(base)
                }
                is ConfigNetworkZ5RWeb -> {
                    // In this layout the controller section is stored directly, and the STAT data
                    // is used only to choose this branch.
                    val base = ParseConverterConfiguration().apply {
                        name = "${device.model}"
                        controller = controllerDevice.data()
                        network = networkDevice.dataNullable()
                        mode = modeDevice.dataNullable()
                    }
                    return@coroutineScope EventWrapper.success(base)
                }
                else -> {
                    val mess = "NetworkRepository : status - else"
                    val error = ConfiguratorError().setDefaultMessage(mess)
                    updateLogs(
                        Log(
                            StatusLogs.ERROR,
                            "NetworkRepository : status - ${error.longMessage}"
                        )
                    )
                    return@coroutineScope EventWrapper.error(error)
                }
            }
        }

    /**
     * Fetches one configuration section and returns it mapped into a BaseConfiguration, or an
     * error wrapper. Both getFullConfiguration and updateConfigByType use it. Exceptions thrown by
     * the data sources are not caught here.
     */
    private suspend fun getConfigurationByType(
        device: Device?,
        type: TypeConfiguration?
    ): EventWrapper<out BaseConfiguration> {
        updateLogs(
            Log(
                StatusLogs.INFO,
                "NetworkRepository : Get configuration by type"
            )
        )
        if (device == null) {
            val mess = "NetworkRepository : getFullConfiguration device is null"
            val error = ConfiguratorError().setDefaultMessage(mess)
            updateLogs(
                Log(
                    StatusLogs.ERROR,
                    "NetworkRepository : status - ${error.longMessage}"
                )
            )
            return EventWrapper.error(error)
        }
        // Each section has a parse branch and a network branch chosen by checkIsParse. STAT and
        // CONTROLLER pass the raw response to mapResponse together with a source-specific mapper.
        return when (type) {
            TypeConfiguration.STAT -> {
                if (checkIsParse(device)) {
                    mapResponse(parseDataSource.getStat(device), MapperStatFromParse(), device)
                } else
                    mapResponse(networkDataSource.getStat(device), MapperStatFromRemote(), device)
            }
            TypeConfiguration.NETWORK -> {
                if (checkIsParse(device)) {
                    // For parse devices the network section is assembled from several requests. It
                    // is always wrapped as success, because failed sub-requests only leave their
                    // fields at defaults.
                    EventWrapper.success(getFullNetworkParse(device))
                } else
                    mapResponse(networkDataSource.getNetwork(device), MapperNetworkFromRemote(), device)
            }
            // For parse devices the mode section is built by getFullModeParse and is always a
            // success. For other devices it comes from getFullMode, which can return an error.
            TypeConfiguration.MODE -> {
                if (checkIsParse(device)) {
                    EventWrapper.success(getFullModeParse(device))
                } else
                    getFullMode(device)
            }
            TypeConfiguration.CONTROLLER -> {
                if (checkIsParse(device)) {
                    mapResponse(
                        parseDataSource.getController(device),
                        MapperControllerParse(),
                        device
                    )
                } else
                    mapResponse(
                        networkDataSource.getController(device),
                        MapperConfController(),
                        device
                    )
            }
            else -> {
                // Reached only when type is null, since every other TypeConfiguration value named
                // above has its own branch.
                val mess = "NetworkRepository : TypeConfiguration is None"
                val error = ConfiguratorError().setDefaultMessage(mess)
                updateLogs(
                    Log(
                        StatusLogs.ERROR,
                        "NetworkRepository : status - ${error.longMessage}"
                    )
                )
                return EventWrapper.error(error)
            }
        }
    }

    /**
     * Builds the mode section for non-parse devices from two remote results: the work mode and the
     * access mode. Both are needed; the access mode is mapped separately and then stored inside
     * the mode object.
     */
    internal suspend fun getFullMode(device: Device): EventWrapper<out BaseConfiguration> {
        return coroutineScope {
            updateLogs(
                Log(
                    StatusLogs.INFO,
                    "NetworkRepository :get full mode"
                )
            )
            // Both requests start on the IO dispatcher before either is awaited, so they run
            // concurrently. If one throws, coroutineScope cancels the other and rethrows the
            // exception.
            val modeF: Deferred<Any?> = async(Dispatchers.IO) { modeRemote(device) }
            val accessF: Deferred<Any?> = async(Dispatchers.IO) { accessRemote(device) }

            val modeResult = modeF.await()
            val accessResult = accessF.await()

            // Any result that is not the expected remote type, including null, turns the whole
            // call into an error. No partial mode is returned.
            if (modeResult !is ConfigurationModeRemote
                || accessResult !is ConfigurationAccessModeRemote
            ) {
                val mess = "NetworkRepository : Mode or access  == null "
                val error = ConfiguratorError().setDefaultMessage(mess)
                updateLogs(
                    Log(
                        StatusLogs.ERROR,
                        "NetworkRepository : status - ${error.longMessage}"
                    )
                )
                EventWrapper.error(error)
            } else {
                val mode = MapperModeFromRemote().map(modeResult, device)
                val access = MapperAccessMode().map(accessResult, device)
                // The mapped access settings are nested into the mode object, so callers receive
                // both in one configuration.
                mode.accessMode = access
                EventWrapper.success(mode)
            }
        }
    }

    /**
     * @param device запрашиваемый конвертор
     * функция обновления конфигурации конвертора
     *
     * после отправки и паузы заново запрашиваются настройки конвертора
     */
    override suspend fun updateConfig(
        device: Device?,
        config: BaseConfiguration?
    ): EventWrapper<out BaseConfiguration> {
        updateLogs(
            Log(
                StatusLogs.INFO,
                "NetworkRepository :update config"
            )
        )
        if (device == null) {
            val mess = "NetworkRepository : getFullConfiguration device is null"
            val error = ConfiguratorError().setDefaultMessage(mess)
            updateLogs(
                Log(
                    StatusLogs.ERROR,
                    "NetworkRepository : status - ${error.longMessage}"
                )
            )
            return EventWrapper.error(error)
        }
        // The branches are tested in order against the runtime type of config, so a value matching
        // an earlier type never reaches a later branch. Every known type re-reads its section
        // afterwards through updateConfigByType, which turns an IOException from that re-read into
        // an error wrapper. An IOException thrown by the save call itself is not caught.
        return when {
            config is ConfigNetwork -> {
                val body = transformConfigNetWork(config)
                networkDataSource.saveNetworkConfig(device, body)
                // The one-second pause separates the save from the re-read of the NETWORK section.
                delay(1000)
                updateConfigByType(device, TypeConfiguration.NETWORK)
            }
            config is ConfigMode -> {
                val body = transformConfigMode(config)
                networkDataSource.saveWorkMode(device, body)
                delay(1000)
                updateConfigByType(device, TypeConfiguration.MODE)
            }
            config is ConfigOfflineAccess -> {
                val body = HashMap<String, Any>()
                // A null position is sent as mode 0. Unlike the other branches, this one re-reads
                // the MODE section without any pause.
                body["mode"] = config.position ?: 0
                networkDataSource.saveAccessMode(device, body)
                updateConfigByType(device, TypeConfiguration.MODE)
            }
            config is ConfigController -> {
                // Parse devices receive the ConfigController object as it is and are given a
                // two-second pause. Other devices receive a body built by
                // transformConfigController and get a one-second pause.
                if (checkIsParse(device)) {
                    parseDataSource.saveConfigController(device, config)
                    delay(2000)
                } else {
                    val body = transformConfigController(config)
                    networkDataSource.saveConfigController(device, body)
                    delay(1000)
                }
                updateConfigByType(device, TypeConfiguration.CONTROLLER)
            }
            config is ConfigNetworkZ5RWeb -> {
                // This branch always uses parseDataSource, whatever the device model. The same
                // holds for the ConfigModeZ5rWeb branch below.
                parseDataSource.saveNetworkConfig(device, config)
                delay(1000)
                updateConfigByType(device, TypeConfiguration.NETWORK)
            }
            config is ConfigModeZ5rWeb -> {
                parseDataSource.saveModeConfig(device, config)
                delay(1000)
                updateConfigByType(device, TypeConfiguration.MODE)
            }
            else -> {
                val mess = "NetworkRepository: BaseConfiguration  not known "
                val error = ConfiguratorError().setDefaultMessage(mess)
                updateLogs(
                    Log(
                        StatusLogs.ERROR,
                        "NetworkRepository : status - ${error.longMessage}"
                    )
                )
                return EventWrapper.error(error)
            }
        }
    }

    /**
     * Sends the access mode and state to networkDataSource whatever the model, and then returns a
     * fresh mode section. The result comes straight from getFullMode, not from updateConfigByType,
     * so an IOException from either step propagates to the caller.
     */
    override suspend fun updateAccessMode(
        device: Device?,
        modeAccess: SetupAccess?
    ): EventWrapper<out BaseConfiguration> {
        updateLogs(
            Log(
                StatusLogs.INFO,
                "NetworkRepository :update access mode"
            )
        )

        // The device and the setup must both be present. For example, mode 2 and state 1 are sent
        // as {"mode": 2, "state": 1}.
        if (device != null && modeAccess != null) {
            val body = HashMap<String, Int>()
            body["mode"] = modeAccess.mode
            body["state"] = modeAccess.state
            networkDataSource.updateAccessMode(device, body)
            return getFullMode(device)
        }
        // This error and its message are also used when only modeAccess is null.
        val mess = "NetworkRepository : getFullConfiguration device is null"
        val error = ConfiguratorError().setDefaultMessage(mess)
        updateLogs(
            Log(
                StatusLogs.ERROR,
                "NetworkRepository : status - ${error.longMessage}"
            )
        )
        return EventWrapper.error(error)
    }

    override suspend fun sendCommandByType(baseCommand: ApiBaseCommand): EventWrapper<Boolean> {
        val converter = baseCommand.device
        // The log names the command by its simple class name. For example, "class
        // ru.lanvidex.domain.entity.api.command.ApiReboot" becomes "ApiReboot" after the last dot.
        updateLogs(
            Log(
                StatusLogs.INFO,
                "NetworkRepository :send command ${
                    baseCommand::class.java.toString().substringAfterLast(".")
                }"
            )
        )
        // Each known command returns success(true) once its data source call returns, and no
        // response content is checked. An exception from a call propagates instead. Unknown
        // command types return success(false) without sending anything.
        when (baseCommand) {
            is ApiReboot -> {
                if (checkIsParse(converter))
                    parseDataSource.restartConverter(converter)
                else
                    networkDataSource.restartConverter(converter)
                return EventWrapper.success(true)
            }
            is ApiRestoreFactory -> {
                if (checkIsParse(converter))
                    parseDataSource.restoreFactory(converter)
                else
                    networkDataSource.restoreFactory(converter)
                return EventWrapper.success(true)
            }
            is ApiOpenDoor -> {
                if (checkIsParse(converter)) {
                    // Parse devices receive the direction as a plain argument, while the network
                    // source receives it as the map entry "dir".
                    parseDataSource.openDoor(converter, baseCommand.direction)
                } else {
                    val body = HashMap<String, Int>()
                    body["dir"] = baseCommand.direction
                    networkDataSource.openDoor(converter, body)
                }
                return EventWrapper.success(true)
            }

            is ApiUpdate -> {
                val fileName = baseCommand.fileUpdate.name
                val fileContent = baseCommand.fileUpdate.file
                // When the file name or the file is null, nothing is uploaded, yet the branch
                // still returns success(true).
                if (fileName != null && fileContent != null) {
                    val file: RequestBody =
                        fileContent.asRequestBody(
                            "multipart/form-data".toMediaTypeOrNull()
                        )
                    // The firmware file is sent as a multipart part named "datafile" under its
                    // original file name.
                    val body = MultipartBody.Part.createFormData("datafile", fileName, file)
                    if (checkIsParse(converter))
                        parseDataSource.updateByFile(converter, body)
                    else
                        networkDataSource.updateByFile(converter, body)
                }
                return EventWrapper.success(true)
            }

            else -> {
                return EventWrapper.success(false)
            }
        }
    }

    /**
     * Builds the Z5R-WEB mode section from six responses. Each async is awaited before the next
     * one starts, so the requests run one after another on the IO dispatcher. A section is filled
     * only when its response is successful with status 200, and otherwise keeps its default. Each
     * body must be a String, or the cast throws ClassCastException.
     */
    internal suspend fun getFullModeParse(device: Device): BaseConfiguration {
        return coroutineScope {
            var mode = ConfigModeZ5rWeb()
            val modeActiveD = async(Dispatchers.IO) { modeActive(device) }
            modeActiveD.await().apply {
                if (isSuccessful && code() == 200) {
                    // A successful active-mode response replaces the whole mode object, so the
                    // later sections are written onto the mapped object. If this response fails,
                    // the defaults from ConfigModeZ5rWeb() are used.
                    mode = MapperModeFromParse().map(body() as String, device)
                }
            }
            val modeWebD = async(Dispatchers.IO) { getFullModeParseModeWeb(device) }
            modeWebD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.web = MapperModeWebParse().map(body() as String, device)
                }
            }
            val modeServerD = async(Dispatchers.IO) { getFullModeParseModeServer(device) }
            modeServerD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.server = MapperModeServerParse().map(body() as String, device)
                }
            }
            val modeClientD = async(Dispatchers.IO) { getFullModeParseModeClient(device) }
            modeClientD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.client = MapperModeClientParse().map(body() as String, device)
                }
            }
            val modeWebJsonD = async(Dispatchers.IO) { getFullModeParseModeWebJson(device) }
            modeWebJsonD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.webjson = MapperModeWebJsonParse().map(body() as String, device)
                }
            }
            val modeWebSocketD = async(Dispatchers.IO) { getFullModeParseModeWebSocket(device) }
            modeWebSocketD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.webSocket = MapperModeWebSocketParse().map(body() as String, device)
                }
            }
            // The offline part is always reset to ModeOffline(null), whatever the device reported.
            mode.offline = ModeOffline(null)
            mode
        }
    }

    /**
     * Builds the Z5R-WEB network section from five sequential responses. Each field is filled only
     * when its response is successful with status 200, and the object is returned even if every
     * request failed.
     */
    internal suspend fun getFullNetworkParse(device: Device): BaseConfiguration {
        return coroutineScope {
            // The position of each name in this list is the connection index. For example, an
            // active connection reported as "Wi-Fi" sets connection to 1, and "4G" sets it to 3.
            val typeConnections = listOf("Ethernet", "Wi-Fi", "3G", "4G")
            val mode = ConfigNetworkZ5RWeb(listConnection = typeConnections)

            val modeActiveD = async(Dispatchers.IO) { getFullNetworkParseModeActive(device) }
            modeActiveD.await().apply {
                if (isSuccessful && code() == 200) {
                    val item = MapperNetworkActive().map(body() as String, device)
                    // A name that matches no entry leaves connection at the value the constructor
                    // gave it. The list entries are distinct, so at most one index can match.
                    typeConnections.forEachIndexed { index, s ->
                        if (s == item) mode.connection = index
                    }
                }
            }
            val modeWLanD = async(Dispatchers.IO) { getModeWlanParams(device) }
            modeWLanD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.netWorkWLan = MapperNetworkWlanFromParse().map(body() as String, device)
                }
            }
            val modeLanD = async(Dispatchers.IO) { getFullNetworkParseModeLan(device) }
            modeLanD.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.netWorkLan = MapperNetworkLanFromParse().map(body() as String, device)
                }
            }
            val mode3gd = async(Dispatchers.IO) { getFullNetworkParseMode3g(device) }
            mode3gd.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.netWork3G = MapperNetwork3GFromParse().map(body() as String, device)
                }
            }
            val mode4Dd = async(Dispatchers.IO) { getFullNetworkParseMode4g(device) }
            mode4Dd.await().apply {
                if (isSuccessful && code() == 200) {
                    mode.netWork4G = MapperNetwork4GFromParse().map(body() as String, device)
                }
            }
            mode
        }
    }

    /**
     * Re-reads one section after an update. Only IOException is converted into a logged error
     * wrapper; any other exception propagates to the caller of updateConfig.
     */
    private suspend fun updateConfigByType(
        device: Device?,
        type: TypeConfiguration
    ): EventWrapper<out BaseConfiguration> {
        return try {
            getConfigurationByType(device, type)
        } catch (e: IOException) {
            val error = ConfiguratorError().setErrorMessage(e)
            updateLogs(
                Log(
                    StatusLogs.ERROR,
                    "NetworkRepository : status - ${error.longMessage}"
                )
            )
            EventWrapper.error(error)
        }
    }

    /**
     * runBlocking holds the calling thread until db.updateLog finishes, even when called from the
     * suspend functions above. Every log line therefore adds the database write time to the
     * request.
     */
    internal fun updateLogs(log: Log) = runBlocking {
        db.updateLog(log)
    }
}

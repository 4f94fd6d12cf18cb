/*
 * Talks to a controller's built-in web interface over HTTP. It turns settings commands into form
 * posts and page fetches, and turns the fetched pages into configuration objects. sendCommand
 * dispatches each command to a private handler. Each handler returns silently for any device that
 * is not a DeviceIpDto; otherwise it builds an authorization key from the device login and
 * password and calls ParseApi with a URL from ParsingUrl. Nothing is returned to the caller:
 * configurations, progress and user messages go out through onConfiguration, and failures go out
 * through updateLogs. Saving a section is followed by a pause and a re-read, so the listener
 * receives what the device reports after the save.
 */
package ru.lanvidex.data.repository.connection.source.parser

import android.content.Context
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.entity.mapResponse
import ru.lanvidex.data.repository.connection.source.NetworkSource
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperControllerParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeClientParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeFromParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeServerParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeWebJsonParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeWebParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperModeWebSocketParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperNetwork3GFromParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperNetwork4GFromParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperNetworkActive
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperNetworkLanFromParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperNetworkWlanFromParse
import ru.lanvidex.data.repository.connection.source.parser.mappers.MapperStatFromParse
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.file_utils.copyFileToUri
import ru.lanvidex.data.utils.file_utils.getFileInfo
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.TypeConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.configuration.config.ModeOffline
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

/**
 * ironDevice is mutable and is handed to every mapper on each parse, so replacing it affects later
 * fetches, not configurations already delivered. Only the work wrapped in async switches to
 * Dispatchers.IO. Callbacks and direct api calls run on the caller's dispatcher.
 */
class ParserSource(
    onLogging: (Log) -> Unit,
    val api: ParseApi,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
    override val weakContext: WeakReference<Context>,
    var ironDevice: LanviDexDevice?,
) : NetworkSource(weakContext, onLogging, statusConnected, onConfiguration), ParsingUrl {

    override var state = false
    /**
     * Handles one command per call and returns once its handler finishes. Any BaseCommand not
     * matched here does nothing. Exceptions from ParseApi calls that have no try around them, such
     * as restore, open door and the stat or controller reads, reach the caller of sendCommand.
     */
    override suspend fun sendCommand(baseCommand: BaseCommand) {
        when (baseCommand) {
            is SettingsCommand.FullConfiguration -> getFullConfiguration(baseCommand.device)
            is SettingsCommand.UpdateConfiguration -> updateConfig(baseCommand.device, baseCommand.config)
            is SettingsCommand.OpenDoor -> openDoor(baseCommand.device, baseCommand.direction)
            is SettingsCommand.Reboot -> rebooting(baseCommand.device)
            is SettingsCommand.DownloadConfiguration -> coroutineScope { launchDownloadConfiguration(baseCommand.device, this@ParserSource) }

            is SettingsCommand.SaveConfiguration -> {
                // Copies a file already described by fileInfo to the target URI; no request is
                // sent to the device.
                saveConfiguration(baseCommand.fileInfo, baseCommand.fileUri)
            }

            is SettingsCommand.Update -> {
                // A null result reaches updating, which then returns without any message, so a
                // failed lookup is silent.
                val fileInfo = getFileInfo(baseCommand.fileUri, weakContext)
                updating(baseCommand.device, fileInfo)
            }

            is SettingsCommand.RestoreFactory -> restoreFactory(baseCommand.device)
        }
    }

    /**
     * The response is not inspected, so an HTTP error code still produces the close message. An
     * IOException propagates instead, and the message is skipped.
     */
    private suspend fun restoreFactory(device: DeviceDto) {
        if (device !is DeviceIpDto) return
        val urlRestore = urlRestoreFactory(device.ip)
        val key = createAuthorization(device.login, device.password)
        api.restoreFactory(urlRestore, key)
        onConfiguration(MessageCloseDto("Сброс в заводские настройки"))
    }

    private suspend fun saveConfiguration(fileInfo: FileInfoDto, fileUri: String) {
        // A null path means nothing was reported as written, and in that case no message is shown.
        val path = copyFileToUri(weakContext, fileInfo, fileUri)
        if (path != null) onConfiguration(MessageInfoDto("Файл сохранен $path"))
    }

    /**
     * Only the failure path has a visible effect: a non-2xx code is logged using
     * ConfiguratorError's longMessage.
     */
    private suspend fun downloadConfiguration(device: DeviceDto) {
        coroutineScope {
            // Leaves only the coroutineScope block; the function then ends with no log entry.
            if (device !is DeviceIpDto) return@coroutineScope
            val key = createAuthorization(device.login, device.password)
            // Because async is followed at once by await, the request runs on Dispatchers.IO while
            // this coroutine suspends. The same pattern below gives sequential fetches, not
            // parallel ones.
            val async = async(Dispatchers.IO) {
                api.getConfig(urlDownloadCfg(device.ip), key)
            }
            val response = async.await()
            if (!response.isSuccessful) {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE DOWNLOAD CONFIG : ${responseError.longMessage}")
            }
        }
    }

    /**
     * The close message is sent when the request succeeds, returns an error code or loses its
     * connection. Only an exception other than IOException stops it.
     */
    private suspend fun rebooting(device: DeviceDto) {
        if (device !is DeviceIpDto) return
        val urlRestart = urlRestart(device.ip)
        val key = createAuthorization(device.login, device.password)
        try {
            api.restartConverter(urlRestart, key)
        } catch (e: IOException) {
            // The device may drop the connection while restarting
        }
        onConfiguration(MessageCloseDto("Перезагрузка"))
    }

    /**
     * Uploads a firmware or configuration file as one multipart part, then maps the device's
     * plain-text reply to a user message. No log entry is written on any path.
     */
    private suspend fun updating(device: DeviceDto, fileInfo: FileInfoDto?) {
        if (device !is DeviceIpDto || fileInfo == null) return
        onConfiguration(ProgressDto(message = "Обновление конфигурации"))
        // The extension decides the target. "fw.bin" gives "bin", which selects urlUpdatePo with
        // datafile. "backup.cfg" gives "cfg", which selects urlUpdateCfg with cnfgfile. A name
        // with no dot yields the whole name and also lands in the cnfgfile branch. Matching is
        // case-sensitive, so "FW.BIN" is treated as a configuration file.
        val typeUpdate = fileInfo.fileName.substringAfterLast(".")
        val url: String
        val nameArg: String
        when (typeUpdate) {
            "rom", "bin" -> {
                url = urlUpdatePo(device.ip)
                nameArg = "datafile"
            }

            else -> {
                url = urlUpdateCfg(device.ip)
                nameArg = "cnfgfile"
            }
        }

        // asRequestBody streams the File when OkHttp writes the request, so the file must still
        // exist at that point.
        val body: RequestBody = fileInfo.file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        // The form field name tells the device which kind of file it receives, and
        // fileInfo.fileName is sent as the part's filename.
        val multipartBody: MultipartBody.Part =
            MultipartBody.Part.createFormData(nameArg, fileInfo.fileName, body)

        val key = createAuthorization(device.login, device.password)

        // Only IOException is caught; the user gets the update-error message and the method ends
        // there.
        val response = try {
            api.updateByFile(
                url,
                key = key,
                partFile = multipartBody
            )
        } catch (e: IOException) {
            onConfiguration(MessageInfoDto("Ошибка обновления"))
            return
        }
        if (response.isSuccessful) {
            // The body is trimmed and then compared exactly with the device's two recognised
            // replies. A null body falls to else and is printed as null.
            when (response.body()?.trim()) {
                "Конфигурация записана" -> {
                    // The configuration reply leads to a reboot notice rather than a close
                    // message.
                    onConfiguration(MessageInfoDto("Необходима перезагрузка"))
                }

                "CTRL UPDATE PERFORMED" -> {
                    // The firmware reply leads to the same close message that rebooting sends.
                    onConfiguration(MessageCloseDto("Перезагрузка"))
                }

                else -> {
                    // Any other text, for example an error page served with a 2xx code, is shown
                    // as it came back.
                    onConfiguration(MessageInfoDto("mess -> ${response.body()}"))
                }
            }
        } else {
            // A non-2xx code gets the same text as a dropped connection, so the user cannot tell
            // the two apart.
            onConfiguration(MessageInfoDto("Ошибка обновления"))
        }
    }

    /**
     * direction is passed through unchanged as dir. The message is sent once the call returns,
     * whatever HTTP code it carries.
     */
    private suspend fun openDoor(device: DeviceDto, direction: Int) {
        if (device !is DeviceIpDto) return
        val key = createAuthorization(device.login, device.password)
        val urlCommand = urlCommand(device.ip)
        api.openDoor(urlCommand, key, dir = direction)
        onConfiguration(MessageInfoDto("Дверь открыта"))
    }

    /**
     * Reads four sections in a fixed order, each awaited before the next, and delivers each one
     * separately through onConfiguration as soon as it is parsed. The NETWORK and MODE reads each
     * end with ProgressDto(false), so an indicator opened earlier is closed after the network
     * pages, before the mode pages load. An exception in an earlier section skips the later ones.
     */
    private suspend fun getFullConfiguration(device: DeviceDto) {
        coroutineScope {
            if (device !is DeviceIpDto) return@coroutineScope
            // One key is built and reused for all four reads.
            val key = createAuthorization(device.login, device.password)
            getConfigurationByType(device, TypeConfiguration.STAT, key)
            getConfigurationByType(device, TypeConfiguration.CONTROLLER, key)
            getConfigurationByType(device, TypeConfiguration.NETWORK, key)
            getConfigurationByType(device, TypeConfiguration.MODE, key)
        }
    }

    /**
     * Saves one section, waits, reads that section back, and then re-reads everything.
     * ProgressDto(message) is sent first, and the reads below close it.
     */
    private suspend fun updateConfig(device: DeviceDto, config: BaseConfiguration) {
        if (device !is DeviceIpDto) return
        onConfiguration(ProgressDto(message = "Обновление конфигурации"))
        updateLogs(message = "PARSE UPDATE CONFIG: ${config::class.java.simpleName} $device")
        val key = createAuthorization(device.login, device.password)
        // A config of any other type is not saved, but the full re-read at the end still runs.
        when (config) {
            is ConfigController -> {
                saveConfigController(device, config, key)
                // The 1000 ms pause sits between the save post and the read-back. The save call's
                // response is not checked, so the read-back is the only sign of whether the post
                // took effect.
                delay(1000)
                getConfigurationByType(device, TypeConfiguration.CONTROLLER, key)
            }

            is ConfigNetworkZ5RWeb -> {
                saveNetworkConfig(device, config, key)
                delay(1000)
                getConfigurationByType(device, TypeConfiguration.NETWORK, key)
            }

            is ConfigModeZ5rWeb -> {
                saveModeConfig(device, config, key)
                delay(1000)
                getConfigurationByType(device, TypeConfiguration.MODE, key)
            }
        }
        // Because this re-reads all four sections, the saved section is fetched and delivered
        // twice: first alone, then with the rest.
        getFullConfiguration(device)
    }

    /**
     * Builds a ConfigModeZ5rWeb from six fetches of urlMode. The active-mode page gives the base
     * object, and the web, server, client, webjson and websocket pages then fill one field each.
     * The result is returned to the caller, which delivers it.
     */
    internal suspend fun getFullModeParse(device: DeviceIpDto, key: String): BaseConfiguration {
        return coroutineScope {
            // This default instance is kept if the active-mode fetch fails; the later sections are
            // still written onto it.
            var modeConfig = ConfigModeZ5rWeb()
            val urlMode = urlMode(device.ip)
            val async1 = async(Dispatchers.IO) {
                modeActive(urlMode, key)
            }
            val response = async1.await()
            // isSuccessful accepts any 2xx code, but the extra check lets only 200 through. A 204,
            // for instance, is logged as an error and the section keeps its default.
            if (response.isSuccessful && response.code() == 200) {
                // This replaces the whole object, which is why it runs before the per-mode fields
                // are assigned; setting them earlier would lose them.
                modeConfig =
                    MapperModeFromParse().map(response.body(), ironDevice)
            } else {
                // setHttpMessage turns the code into longMessage for the log only. A failed
                // section sends nothing through onConfiguration.
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE ACTIVE : ${responseError.longMessage}")
            }
            // Every mode request posts its own MODE to the same urlMode, and each mapper reads the
            // page of its mode. A failed fetch only logs and leaves that section at its default,
            // so the returned config may be partly filled.
            val asyncWeb = async(Dispatchers.IO) { fetchFullModeWeb(urlMode, key) }
            val responseWeb = asyncWeb.await()

            if (responseWeb.isSuccessful && responseWeb.code() == 200) {
                modeConfig.web = MapperModeWebParse().map(
                    responseWeb.body(),
                    ironDevice
                )
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    responseWeb.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE WEB : ${responseError.longMessage}")
            }
            val asyncServer = async(Dispatchers.IO) { fetchFullModeServer(urlMode, key) }
            val response3 = asyncServer.await()
            if (response3.isSuccessful && response3.code() == 200) {
                modeConfig.server = MapperModeServerParse().map(
                    response3.body(),
                    ironDevice
                )
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response3.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE SERVER : ${responseError.longMessage}")
            }
            val asyncClient = async(Dispatchers.IO) { fetchFullModeClient(urlMode, key) }
            val response4 = asyncClient.await()
            if (response4.isSuccessful && response4.code() == 200) {
                modeConfig.client =
                    MapperModeClientParse().map(
                        response4.body(),
                        ironDevice
                    )
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response4.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE CLIENT : ${responseError.longMessage}")
            }
            // webjson
            val asyncWebJson = async(Dispatchers.IO) { fetchFullModeWebJson(urlMode, key) }
            val response5 = asyncWebJson.await()
            if (response5.isSuccessful && response5.code() == 200) {
                modeConfig.webjson =
                    MapperModeWebJsonParse().map(
                        response5.body(),
                        ironDevice
                    )
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response5.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE WEBJSON : ${responseError.longMessage}")
            }
            // websocket
            val asyncWebSocket = async(Dispatchers.IO) { fetchFullModeWebSocket(urlMode, key) }
            val response6 = asyncWebSocket.await()
            if (response6.isSuccessful && response6.code() == 200) {
                modeConfig.webSocket =
                    MapperModeWebSocketParse().map(
                        response6.body(),
                        ironDevice
                    )
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response6.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL MODE WEBSOCKET : ${responseError.longMessage}")
            }
            // Offline has no page of its own, so it is set to ModeOffline(null) on every read,
            // whatever the device holds.
            modeConfig.offline = ModeOffline(null)
            // Ends the progress state before the config is handed back to getConfigurationByType.
            onConfiguration(ProgressDto(false))
            modeConfig
        }
    }

    /**
     * Reads the active-connection page and then the Wi-Fi, LAN, 3G and 4G pages, one after
     * another, into a single ConfigNetworkZ5RWeb. Failed pages are only logged.
     */
    internal suspend fun getFullNetworkParse(device: DeviceIpDto, key: String): BaseConfiguration {
        return coroutineScope {
            // The positions in this list are the connection indexes that saveNetworkConfig
            // switches on, and the list is also passed to the UI as listConnection.
            val active = listOf("Ethernet", "Wi-Fi", "3G", "4G")
            val config = ConfigNetworkZ5RWeb(listConnection = active)

            val async1 = async(Dispatchers.IO) {
                fetchFullNetworkActive(device, key)
            }
            val response = async1.await()
            if (response.isSuccessful && response.code() == 200) {
                val mapper = MapperNetworkActive()
                val defaultName = mapper.map(response.body(), ironDevice)
                // Matching is by exact string. A mapped name of "Wi-Fi" sets connection to 1. A
                // name outside the list, or null, leaves connection at whatever value
                // ConfigNetworkZ5RWeb starts with.
                active.forEachIndexed { index, s -> if (s == defaultName) config.connection = index }
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response.code()
                )
                updateLogs(
                    StatusLogs.ERROR,
                    "PARSE FULL NETWORK ACTIVE : ${responseError.longMessage}"
                )
            }
            // networkWlan
            val asyncWlan = async(Dispatchers.IO) { modeWlan(device, key) }
            val response3 = asyncWlan.await()
            if (response3.isSuccessful && response3.code() == 200) {
                config.netWorkWLan = MapperNetworkWlanFromParse()
                    .map(response3.body(), ironDevice)
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response3.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL NETWORK WLAN : ${responseError.longMessage}")
            }
            // networkLan
            val asyncLan = async(Dispatchers.IO) { fetchFullNetworkLan(device, key) }
            val response4 = asyncLan.await()
            if (response4.isSuccessful && response4.code() == 200) {
                config.netWorkLan = MapperNetworkLanFromParse()
                    .map(response4.body(), ironDevice)
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response4.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL NETWORK LAN : ${responseError.longMessage}")
            }
            // network3G
            val asyncNet3G = async(Dispatchers.IO) { fetchFullNetwork3g(device, key) }
            val response5 = asyncNet3G.await()
            if (response5.isSuccessful && response5.code() == 200) {
                config.netWork3G = MapperNetwork3GFromParse()
                    .map(response5.body(), ironDevice)
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response5.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL NETWORK 3G : ${responseError.longMessage}")
            }
            // network4G
            val asyncNet4G = async(Dispatchers.IO) { fetchFullNetwork4g(device, key) }
            val response6 = asyncNet4G.await()
            if (response6.isSuccessful && response6.code() == 200) {
                config.netWork4G =
                    MapperNetwork4GFromParse()
                        .map(response6.body(), ironDevice)
            } else {
                val responseError: ConfiguratorError = ConfiguratorError().setHttpMessage(
                    response6.code()
                )
                updateLogs(StatusLogs.ERROR, "PARSE FULL NETWORK 4G : ${responseError.longMessage}")
            }
            // Closes progress after the network pages, while getFullConfiguration still has the
            // mode pages to read.
            onConfiguration(ProgressDto(false))
            config
        }
    }

    /**
     * Fetches one section, logs the request, and delivers the result through onConfiguration.
     * Failures are logged instead of delivered.
     */
    private suspend fun getConfigurationByType(
        device: DeviceIpDto, type: TypeConfiguration, key: String
    ) {
        updateLogs(StatusLogs.INFO, "PARSE GET CONFIG : ${type.name} $device")
        when (type) {
            TypeConfiguration.STAT -> {
                val url = urlStat(device.ip)
                // This call runs directly on the caller's dispatcher, without a try. An
                // IOException here therefore aborts getFullConfiguration before CONTROLLER,
                // NETWORK and MODE are read.
                val response = api.getConfig(url, key)
                // mapResponse pairs the response with the mapper and ironDevice. Only a SUCCESS
                // status with non-null data is delivered; otherwise the error's longMessage is
                // logged, and it may be null.
                val result = mapResponse(response, MapperStatFromParse(), ironDevice)
                if (result.status == Status.SUCCESS && result.data != null) {
                    onConfiguration(result.data as BaseConfiguration)
                } else updateLogs(
                    StatusLogs.ERROR,
                    "PARSE GET CONFIG STAT : ${result.error?.longMessage}"
                )
            }

            TypeConfiguration.NETWORK -> {
                // The network and mode readers return their config instead of sending it, so the
                // send happens here.
                val config = getFullNetworkParse(device, key)
                onConfiguration(config)
            }

            TypeConfiguration.MODE -> {
                val config = getFullModeParse(device, key)
                onConfiguration(config)
            }

            TypeConfiguration.CONTROLLER -> {
                val url = urlController(device.ip)
                val response = api.getConfig(
                    url, key
                )
                val mapper = MapperControllerParse()
                val result = mapResponse(response, mapper, ironDevice)
                if (result.status == Status.SUCCESS && result.data != null) {
                    val stat = result.data
                    onConfiguration(stat as ConfigController)
                } else updateLogs(
                    StatusLogs.ERROR,
                    "PARSE GET CONFIG CONTROL : ${result.error?.longMessage}"
                )
            }

            else -> {
                // Any other TypeConfiguration value only logs.
                updateLogs(StatusLogs.ERROR, "PARSE CONFIG : ${type.name} is None")
            }
        }
    }

    /**
     * Posts only the settings of the connection chosen by config.connection; the other connection
     * sections are not sent. An index outside 0 to 3 posts nothing, and no response is checked.
     */
    private suspend fun saveNetworkConfig(
        device: DeviceIpDto, config: ConfigNetworkZ5RWeb, key: String
    ) {
        val urlSaveConn = urlSaveConn(device.ip)
        // connection index follows the order Ethernet, Wi-Fi, 3G, 4G
        when (config.connection) {
            0 -> {
                val netWorkLan = config.netWorkLan
                // When netWorkLan is null, every field is sent as null. useDhcp true sends dhcp;
                // false or null sends null.
                api.saveLanConfig(
                    urlSaveConn,
                    key,
                    wlanIp = netWorkLan?.ip,
                    wlanMask = netWorkLan?.mask,
                    wlanGateWay = netWorkLan?.gateWay,
                    wlanDns = netWorkLan?.dns,
                    cbWlanDhcp = if (netWorkLan?.useDhcp == true) "dhcp" else null
                )
            }

            1 -> {
                val netWorkWLan = config.netWorkWLan
                api.saveWlanConfig(
                    urlSaveConn,
                    key,
                    wifiSsid = netWorkWLan?.ssid,
                    wifiEncr = netWorkWLan?.encrypt,
                    wifiKey = netWorkWLan?.key,
                    wlanIp = netWorkWLan?.ip,
                    wlanMask = netWorkWLan?.mask,
                    wlanGateWay = netWorkWLan?.gateWay,
                    wlanDns = netWorkWLan?.dns,
                    cbWlanDhcp = if (netWorkWLan?.useDhcp == true) "dhcp" else null
                )
            }

            // 3G sends apn, user and pass; the 4G branch below sends only apn.
            2 -> {
                val net = config.netWork3G
                api.save3gConfig(
                    urlSaveConn,
                    key,
                    apn = net?.apn,
                    user = net?.user,
                    pass = net?.pass
                )
            }

            3 -> {
                val net = config.netWork4G
                api.save4gConfig(urlSaveConn, key, apn = net?.apn)
            }
        }
    }

    /**
     * Posts the settings for the single mode selected by config.mode to urlSaveMode. A mode
     * outside 0 to 5 posts nothing. Every branch also sends the NTP flag, server and zone.
     */
    @Suppress("LongMethod")
    private suspend fun saveModeConfig(
        device: DeviceIpDto, config: ConfigModeZ5rWeb, key: String
    ) {
        val urlSaveMode = urlSaveMode(device.ip)
        // mode: 0 web, 1 server, 2 client, 3 offline, 4 web json, 5 web socket
        when (config.mode) {
            0 -> {
                // useNtp of 1 sends ntp, and any other value sends null. The same mapping is
                // repeated in each branch below.
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                val modeWeb = config.web
                // Web mode is the only branch that does not pass config.auth. useProxy true
                // becomes "on", and false or a missing web section sends null.
                api.saveModeWeb(
                    urlSaveMode,
                    key,
                    uspNtp = typeNtp,

                    ntpServer = config.ntpServer,
                    ntpTz = ntpTz,

                    server = modeWeb?.server,
                    port = modeWeb?.port,
                    path = modeWeb?.path,
                    password = modeWeb?.password,
                    period = modeWeb?.period,
                    maxev = modeWeb?.maxev,
                    useProxy = if (modeWeb?.useProxy == true) "on" else null,
                    proxyAddr = modeWeb?.proxyaddr,
                    proxyPort = modeWeb?.proxyport
                )
            }

            1 -> {
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                val modeServer = config.server
                api.saveModeServer(
                    url = urlSaveMode,
                    key = key,
                    uspNtp = typeNtp,
                    ntpTz = ntpTz,
                    ntpServer = config.ntpServer,
                    auth = config.auth,
                    port = modeServer?.port,
                    ip = modeServer?.allowip
                )
            }

            2 -> {
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                val modeClient = config.client
                api.saveModeClient(
                    url = urlSaveMode,
                    key = key,
                    uspNtp = typeNtp,
                    ntpTz = ntpTz,
                    ntpServer = config.ntpServer,
                    auth = config.auth,
                    server = modeClient?.remoteAddress,
                    port = modeClient?.remotePort
                )
            }

            // Offline carries no mode-specific fields, only the shared NTP settings and auth.
            3 -> {
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                api.saveModeOffline(
                    url = urlSaveMode,
                    key = key,
                    uspNtp = typeNtp,
                    ntpTz = ntpTz,
                    ntpServer = config.ntpServer,
                    auth = config.auth
                )
            }

            4 -> {
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                val modeWebJson = config.webjson
                api.saveModeWebJson(
                    url = urlSaveMode,
                    key = key,
                    uspNtp = typeNtp,
                    ntpTz = ntpTz,
                    ntpServer = config.ntpServer,
                    auth = config.auth,
                    server = modeWebJson?.server,
                    period = modeWebJson?.period,
                    login = modeWebJson?.login,
                    password = modeWebJson?.pass
                )
            }

            5 -> {
                val typeNtp = if (config.useNtp == 1) "ntp" else null
                val ntpTz = getTextNtpById(config)
                val modeWebSocket = config.webSocket
                api.saveModeWebSocket(
                    url = urlSaveMode,
                    key = key,
                    uspNtp = typeNtp,
                    ntpTz = ntpTz,
                    ntpServer = config.ntpServer,
                    auth = config.auth,
                    server = modeWebSocket?.server
                )
            }
        }
    }

    /**
     * Looks up the zone text by index in listNtp and flips its sign. If the text contains "-",
     * every "-" becomes "+"; otherwise every "+" becomes "-". For example, "GMT+3" becomes "GMT-3"
     * and "GMT-5" becomes "GMT+5". A null ntpTz, or an index at or past the list size, gives null.
     */
    private fun getTextNtpById(model: ConfigModeZ5rWeb) =
        model.ntpTz?.let { id ->
            if (id < model.listNtp.size) {
                val string = model.listNtp[id]
                if (string.contains("-")) string.replace("-", "+") else string.replace("+", "-")
            } else null
        }

    /**
     * lock, reader and apiKey pass through unchanged. useHttpApi, fire and sound equal to 1 become
     * "on", and any other value sends null. A null timer is sent as "0", so t1 = null gives "0"
     * and t1 = 15 gives "15".
     */
    private suspend fun saveConfigController(
        device: DeviceIpDto, config: ConfigController, key: String
    ) {
        val systemUrl = urlSaveCtrl(device.ip)
        api.saveControlConfig(
            url = systemUrl,
            key = key,
            lock = config.lock,
            reader = config.reader,
            httpEnable = if (config.useHttpApi == 1) "on" else null,
            apiKey = config.httpApiPassword,
            fireEnable = if (config.fire == 1) "on" else null,
            soundEnable = if (config.sound == 1) "on" else null,
            t1 = config.t1?.toString() ?: "0",
            t2 = config.t2?.toString() ?: "0",
            t3 = config.t3?.toString() ?: "0",
        )
    }
}

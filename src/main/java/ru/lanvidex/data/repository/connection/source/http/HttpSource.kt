/*
 * Sends settings commands to a device over HTTP through NetworkApi and reports every outcome
 * through the onConfiguration callback and the log, not through return values. sendCommand picks a
 * private handler for each command type. Most handlers act only when the device is a DeviceIpDto,
 * since the URLs are built from its ip and the Authorization value from its login and password.
 * Each write in updateConfig is followed by a read of the same configuration type, and onUpdate
 * pushes that result. Each read first calls checkStatus on the URL and skips the real request when
 * the result is not 200.
 */
package ru.lanvidex.data.repository.connection.source.http

import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import ru.lanvidex.data.entity.mapResponse
import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.connection.source.NetworkSource
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperAccessMode
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperConfController
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperModeFromRemote
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperNetworkFromRemote
import ru.lanvidex.data.repository.connection.source.http.mappers.MapperStatFromRemote
import ru.lanvidex.data.repository.connection.source.http.mappers.transformConfigController
import ru.lanvidex.data.repository.connection.source.http.mappers.transformConfigMode
import ru.lanvidex.data.repository.connection.source.http.mappers.transformConfigNetWork
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.file_utils.copyFileToUri
import ru.lanvidex.data.utils.file_utils.getFileInfo
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.TypeConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigOfflineAccess
import ru.lanvidex.domain.entity.configuration.config.SetupAccess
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
 * ironDevice may be null and is passed unchanged to every mapper, so the mapped configuration
 * depends on it. The callbacks and weakContext are handed to NetworkSource as well as overridden
 * here.
 */
class HttpSource(
    onLogging: (Log) -> Unit,
    val ironDevice: LanviDexDevice?,
    override val weakContext: WeakReference<Context>,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
    internal val api: NetworkApi,
) : NetworkSource(weakContext, onLogging, statusConnected, onConfiguration), HttpUrl {

    override var state: Boolean = false

    internal val fileName = "config.cfg"


    /**
     * Each handler is suspended on, so a command has finished before the next one sent on the same
     * coroutine starts. Results reach callers only through onConfiguration.
     */
    override suspend fun sendCommand(command: BaseCommand) {
        when (command) {
            is SettingsCommand.FullConfiguration -> getFullConfiguration(command.device)
            is SettingsCommand.UpdateConfiguration -> updateConfig(command.device, command.config)
            is SettingsCommand.DownloadConfiguration -> downloadConfiguration(command.device)
            is SettingsCommand.SaveConfiguration -> {
                saveConfiguration(command.fileInfo, command.fileUri)
            }
            is SettingsCommand.OpenDoor -> openDoor(command.device, command.direction)
            is SettingsCommand.Reboot -> rebooting(command.device)
            is SettingsCommand.Update -> updating(command.device, getFileInfo(command.fileUri, weakContext))
            is SettingsCommand.SetAccessMode -> updateAccessMode(command.device, command.settings).data?.let { onConfiguration(it) }
            is SettingsCommand.RestoreFactory -> restoreFactory(command.device)
        }
    }

    /**
     * copyFileToUri returns a nullable path, and when it is null no message is sent.
     */
    private fun saveConfiguration(fileInfo: FileInfoDto, fileUri: String) {
        copyFileToUri(weakContext, fileInfo, fileUri)?.let { path ->
            onConfiguration(MessageInfoDto("Файл сохранен $path"))
        }
    }

    /**
     * Because of coroutineScope, this returns only after every coroutine started as a child of
     * that scope has finished.
     */
    private suspend fun downloadConfiguration(device: DeviceDto): Unit = coroutineScope {
        downloadConfigurationScope(this@HttpSource, device)
    }

    /**
     * A device that is not a DeviceIpDto is ignored with no log or message. The API result is
     * discarded, so the close message follows any call that returns without throwing.
     */
    private suspend fun restoreFactory(device: DeviceDto) {
        if (device is DeviceIpDto) {
            val url = urlRestoreFactory(device.ip)
            val authorization = createAuthorization(device.login, device.password)
            api.restoreFactory(url, authorization)
            onConfiguration(MessageCloseDto("Сброс в заводские настройки"))
        }
    }

    /**
     * The body sends only mode and state. It then rereads the full mode, so the caller gets the
     * device's state after the change, not the requested settings.
     */
    private suspend fun updateAccessMode(device: DeviceDto, modeAccess: SetupAccess): EventWrapper<out BaseConfiguration> {
        updateLogs(StatusLogs.INFO, "HTTP UPDATE ACCESS : $device")
        return if (device is DeviceIpDto) {
            val params = HashMap<String, Int>().also { data ->
                data["mode"] = modeAccess.mode
                data["state"] = modeAccess.state
            }
            val url = urlAccessMode(device.ip)
            val authorization = createAuthorization(device.login, device.password)
            api.updateAccessMode(url, authorization, params)
            getFullMode(device)
        } else {
            val e = ConfiguratorError().setDefaultMessage("HTTP UPDATE ACCESS : device no IP")
            updateLogs(StatusLogs.ERROR, "HTTP UPDATE ACCESS : ${e.longMessage}")
            EventWrapper.error(e)
        }
    }

    /**
     * The scope itself is passed in, so coroutines that updatingScope starts in it are children,
     * and this call waits for them.
     */
    private suspend fun updating(device: DeviceDto, fileInfo: FileInfoDto?): Unit = coroutineScope {
        updatingScope(this, device, fileInfo)
    }

    /**
     * The scope is passed in the same way as in updating, so rebooting waits for the child work of
     * rebootingScope.
     */
    private suspend fun rebooting(device: DeviceDto): Unit = coroutineScope {
        rebootingScope(this, device)
    }

    /**
     * The response is discarded. "Дверь открыта" is sent whenever api.openDoor returns without
     * throwing, and devices that are not a DeviceIpDto are ignored.
     */
    private suspend fun openDoor(device: DeviceDto, direction: Int) {
        if (device is DeviceIpDto) {
            val data = HashMap<String, Int>().also { data ->
                data["dir"] = direction
            }
            val url = urlOpenDoor(device.ip)
            val authorization = createAuthorization(device.login, device.password)
            api.openDoor(url, authorization, data)
            onConfiguration(MessageInfoDto("Дверь открыта"))
        }
    }

    /**
     * When fullConfiguration yields null, nothing is pushed.
     */
    private suspend fun getFullConfiguration(device: DeviceDto): Unit = coroutineScope {
        this@HttpSource.fullConfiguration(device)?.let { onConfiguration(it) }
    }

    internal suspend fun fullConfiguration(device: DeviceDto): FullConfiguration? = coroutineScope {
        fullConfigurationScope(this@HttpSource, device)
    }

    /**
     * The progress message is pushed before the save request. Each branch then reads back the
     * matching configuration type, which emits the refreshed config and a reboot notice. A when
     * expression takes the first matching branch, so if ConfigModeWithRS were also a ConfigMode,
     * the ConfigMode branch would handle it.
     */
    private suspend fun updateConfig(device: DeviceDto?, config: BaseConfiguration?) = coroutineScope {
        val classConfig = config?.javaClass?.simpleName
        updateLogs(message = "HTTP UPDATE CONFIG: $classConfig $device")
        if (device is DeviceIpDto) {
            val authorization = createAuthorization(device.login, device.password)
            onConfiguration(ProgressDto(false, "Сохранение конфигурации"))
            when (config) {
                is ConfigNetwork -> {
                    val data = transformConfigNetWork(config)
                    api.saveNetConfig(urlSaveNetwork(device.ip), authorization, data)
                    // The read of the saved section happens one second after the save call
                    // returns.
                    delay(1_000)
                    getConfigurationByType(device, TypeConfiguration.NETWORK)
                }
                is ConfigMode -> {
                    val data = transformConfigMode(config)
                    api.saveWorkMode(urlSaveMode(device.ip), authorization, data)
                    delay(1_000)
                    getConfigurationByType(device, TypeConfiguration.MODE)
                }
                is ConfigOfflineAccess -> {
                    val data = HashMap<String, Int>().also {
                        // A null position is sent as mode 0.
                        it["mode"] = config.position ?: 0
                    }
                    api.updateAccessMode(urlSaveAccessMode(device.ip), authorization, data)
                    // Unlike the other branches, this one reads back with no delay.
                    getConfigurationByType(device, TypeConfiguration.MODE)
                }
                is ConfigController -> {
                    val data = transformConfigController(config)
                    api.saveConfigController(urlSaveControl(device.ip), authorization, data)
                    delay(1_000)
                    getConfigurationByType(device, TypeConfiguration.CONTROLLER)
                }
                is ConfigModeWithRS -> {
                    val data = transformConfigMode(config)
                    // This goes through saveConfigController but uses the mode URL, and the
                    // read-back is of type MODE.
                    api.saveConfigController(urlSaveMode(device.ip), authorization, data)
                    delay(1_000)
                    getConfigurationByType(device, TypeConfiguration.MODE)
                }
                else -> {
                    // The error is only logged and never sent to onConfiguration.
                    val e = ConfiguratorError().setDefaultMessage("HTTP UPDATE CONFIG: $classConfig  not known ")
                    updateLogs(StatusLogs.ERROR, "HTTP UPDATE CONFIG: ${e.longMessage}")
                }
            }
        } else {
            // This branch is reached for a null device and for any device that is not a
            // DeviceIpDto.
            updateLogs(StatusLogs.ERROR, "HTTP UPDATE CONFIG: device is null")
        }
    }

    /**
     * STAT, NETWORK and CONTROLLER each make a single checked request and map it with ironDevice.
     * MODE reuses getFullMode, so it makes two requests. All results go through onUpdate.
     */
    private suspend fun getConfigurationByType(device: DeviceIpDto, type: TypeConfiguration?) {
        updateLogs(StatusLogs.INFO, "HTTP GET CONFIG : ${type?.name} $device")
        val authorization = createAuthorization(device.login, device.password)
        when (type) {
            TypeConfiguration.STAT -> {
                val stat = getStat(device.ip, authorization)
                onUpdate(mapResponse(stat, MapperStatFromRemote(), ironDevice))
            }
            TypeConfiguration.NETWORK -> {
                val net = getNetwork(device.ip, authorization)
                onUpdate(mapResponse(net, MapperNetworkFromRemote(), ironDevice))
            }
            TypeConfiguration.MODE -> {
                val mode = getFullMode(device)
                onUpdate(mode)
            }
            TypeConfiguration.CONTROLLER -> {
                val conf = getControl(device.ip, authorization)
                onUpdate(mapResponse(conf, MapperConfController(), ironDevice))
            }
            else -> {
                // For a null type, clazz is null. Otherwise it is the runtime class name of the
                // enum constant.
                val clazz = type?.javaClass?.simpleName
                val e = ConfiguratorError().setDefaultMessage("HTTP GET CONFIG : $clazz")
                updateLogs(StatusLogs.ERROR, "HTTP GET CONFIG : ${e.longMessage}")
            }
        }
    }

    /**
     * On SUCCESS, data is assumed to be non-null (the !! throws otherwise). The configuration is
     * pushed first, then the reboot notice. Any other status is logged only.
     */
    private fun onUpdate(config: EventWrapper<out BaseConfiguration>) {
        when (config.status) {
            Status.SUCCESS -> {
                onConfiguration(config.data!!)
                onConfiguration(MessageInfoDto("Необходима перезагрузка"))
            }
            else -> {
                val error = config.error
                updateLogs(StatusLogs.ERROR, "HTTP UPDATE :  ${error?.longMessage}")
            }
        }
    }

    /**
     * The mode and access requests run at the same time on Dispatchers.IO, and both are awaited
     * before either is checked. body() is null for an unsuccessful response, including the
     * substitute 400 from getMode or getAccessMode. In that case the is-checks fail and an error
     * wrapper comes back. For example, if the mode returns 200 and the access check returns 401,
     * accessRemote is null and the result is an error.
     */
    internal suspend fun getFullMode(device: DeviceIpDto): EventWrapper<out BaseConfiguration> = coroutineScope {
        updateLogs(StatusLogs.INFO, "HTTP GET MODE : $device")
        val authorization = createAuthorization(device.login, device.password)
        val mode = async(Dispatchers.IO) { getMode(device.ip, authorization).body() }
        val access = async(Dispatchers.IO) { getAccessMode(device.ip, authorization).body() }
        val modeRemote = mode.await()
        val accessRemote = access.await()
        if (modeRemote is ConfigurationModeRemote && accessRemote is ConfigurationAccessModeRemote) {
            val config = MapperModeFromRemote().map(modeRemote, ironDevice)
            val accessMode = MapperAccessMode().map(accessRemote, ironDevice)
            // The mapped access mode is attached only when the mode mapper yields a ConfigMode.
            // Otherwise the config is returned without it.
            if (config is ConfigMode) {
                config.accessMode = accessMode
            }
            EventWrapper.success(config)
        } else {
            val message = "HTTP GET MODE : $modeRemote || access  == $accessRemote "
            val e = ConfiguratorError().setDefaultMessage(message)
            updateLogs(StatusLogs.ERROR, "HTTP GET MODE : ${e.longMessage}")
            EventWrapper.error(e)
        }
    }

    /**
     * checkStatus runs before the real request. Any value other than 200 (for example 401 or 500)
     * is replaced by a 400 response with an empty error body, so callers cannot see the original
     * code and the real getStat is not called.
     */
    internal suspend fun getStat(ip: String, key: String): Response<ConfigurationStatRemote> {
        val url = urlStat(ip)
        val status = checkStatus(url, key)
        return if (status.toInt() != 200) {
            Response.error(400, "".toResponseBody())
        } else {
            api.getStat(url, key)
        }
    }

    /**
     * This follows the same check-then-request rule as getStat, for the network section.
     */
    internal suspend fun getNetwork(ip: String, key: String): Response<ConfigurationNetworkRemote> {
        val url = urlNetwork(ip)
        val status = checkStatus(url, key)
        return if (status.toInt() != 200) {
            Response.error(400, "".toResponseBody())
        } else {
            api.getNetwork(url, key)
        }
    }

    /**
     * This follows the same check-then-request rule as getStat, for the controller section.
     */
    internal suspend fun getControl(ip: String, key: String): Response<ConfigurationControllerRemote> {
        val url = urlController(ip)
        val status = checkStatus(url, key)
        return if (status.toInt() != 200) {
            Response.error(400, "".toResponseBody())
        } else {
            api.getController(url, key)
        }
    }

    /**
     * This uses the same rule as getStat. getFullMode relies on the null body of the substitute
     * 400 to detect failure.
     */
    internal suspend fun getMode(ip: String, key: String): Response<ConfigurationModeRemote> {
        val url = urlMode(ip)
        val status = checkStatus(url, key)
        return if (status.toInt() != 200) {
            Response.error(400, "".toResponseBody())
        } else {
            api.getMode(url, key)
        }
    }

    /**
     * This uses the same rule as getStat. urlAccessMode is also the URL that updateAccessMode
     * writes to.
     */
    internal suspend fun getAccessMode(ip: String, key: String): Response<ConfigurationAccessModeRemote> {
        val url = urlAccessMode(ip)
        val status = checkStatus(url, key)
        return if (status.toInt() != 200) {
            Response.error(400, "".toResponseBody())
        } else {
            api.getAccessMode(url, key)
        }
    }

}

/*
 * Talks to a device's web configuration over HTTP, one Device at a time. Each method builds an
 * authorization value from the device login and password and a target URL from its ip, then calls
 * the injected parseApi. The read methods first probe the same URL with a plain GET through
 * checkStatus. They call parseApi only when that probe returns 200, and otherwise return an error
 * Response with the probed status, where 404 stands for a failed request. The save methods turn
 * config objects into form fields for parseApi, chosen by a connection or mode index, and map
 * flags to strings such as "on", "dhcp" or "ntp", or to null. The class keeps no state besides
 * parseApi, so the methods need no call order.
 */
package ru.lanvidex.data.repository.network.dataSource

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MultipartBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import ru.lanvidex.data.repository.network.HtmlParseApi
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.createUrlControllerParse
import ru.lanvidex.data.utils.createUrlParseCommand
import ru.lanvidex.data.utils.createUrlParseRestart
import ru.lanvidex.data.utils.createUrlParseRestoreFactory
import ru.lanvidex.data.utils.createUrlParseUpdate
import ru.lanvidex.data.utils.createUrlModeParse
import ru.lanvidex.data.utils.createUrlSaveConnParse
import ru.lanvidex.data.utils.createUrlSaveCtrlParse
import ru.lanvidex.data.utils.createUrlSaveModeParse
import ru.lanvidex.data.utils.createUrlStatParse
import ru.lanvidex.data.utils.defaultUrl
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.converter.Device

class ParseDataSource @Inject constructor(
    private val parseApi: HtmlParseApi
) {

    /**
     * Only probes the device's default URL and never calls parseApi. Both outcomes carry an empty
     * body, so callers can read only the status code, for example 200 for a reachable device or
     * 401 when the device rejects the credentials.
     */
    suspend fun pingConverter(conv: Device): Response<Any> {
        val key = createAuthorization(conv.login, conv.password)
        val url = defaultUrl(conv.ip)
        try {
            val status = checkStatus(url, key)
            return if (status == 200) {
                Response.success(200, "".toResponseBody())
            } else {
                Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A 404 here marks an unreachable device, matching the default that checkStatus
            // returns when its own request fails.
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Sends two requests to the stats URL: the status probe, then parseApi.getConfig. The caller
     * gets the body string of the second request.
     */
    suspend fun getStat(conv: Device): Response<String> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlStatParse(conv.ip)
        try {
            val status = checkStatus(url, key)
            if (status == 200) {
                return parseApi.getConfig(url, key)
            } else {
                return Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * The probe is a GET even though the data then goes through postMode. The default null for
     * mode is passed on to postMode unchanged.
     */
    suspend fun getMode(conv: Device, mode: String? = null): Response<String> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlModeParse(conv.ip)
        try {
            val status = checkStatus(url, key)
            if (status == 200) {
                return parseApi.postMode(url, key, mode = mode)
            } else {
                return Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Follows the same probe-then-fetch steps as getStat, only against the controller URL.
     */
    suspend fun getController(conv: Device): Response<String> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlControllerParse(conv.ip)
        try {
            val status = checkStatus(url, key)
            if (status == 200) {
                return parseApi.getConfig(url, key)
            } else {
                return Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Unlike the other readers, this takes the URL from the caller instead of deriving it from the
     * device ip.
     */
    suspend fun getNetworkParams(conv: Device, url: String): Response<String> {
        val key = createAuthorization(conv.login, conv.password)
        try {
            val status = checkStatus(url, key)
            if (status == 200) {
                return parseApi.getConfig(url, key)
            } else {
                return Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Sends no probe first, and discards whatever parseApi returns, so the caller gets no status
     * back from this method.
     */
    suspend fun saveNetworkConfig(
        device: Device,
        config: ConfigNetworkZ5RWeb
    ) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlSaveConnParse(device.ip)
        // The connection index picks the form. 0 uses netWorkLan, 1 uses netWorkWLan, 2 uses
        // netWork3G and 3 uses netWork4G. Any other value sends nothing.
        when (config.connection) {
            0 -> {
                val lan = config.netWorkLan
                // If netWorkLan is null, every field becomes null but the request is still sent.
                val mask = lan?.mask
                val ip = lan?.ip
                val gateWay = lan?.gateWay
                val dns = lan?.dns
                // The DHCP field acts like a checkbox: "dhcp" only when useDhcp is true, and null
                // when it is false or missing. The LAN values go through the wlan-named parameters
                // of saveLanConfig.
                val dhcp = if (lan?.useDhcp == true) "dhcp" else null
                parseApi.saveLanConfig(
                    url = url,
                    key = key,
                    wlanMask = mask,
                    wlanIp = ip,
                    wlanGateWay = gateWay,
                    wlanDns = dns,
                    cbWlanDhcp = dhcp
                )
            }

            1 -> {
                val wLan = config.netWorkWLan
                val ssid = wLan?.ssid
                val encrypt = wLan?.encrypt
                // This is the Wi-Fi key from the config, kept separate from the authorization key
                // above.
                val key2 = wLan?.key
                val mask = wLan?.mask
                val ip = wLan?.ip
                val gateWay = wLan?.gateWay
                val dns = wLan?.dns
                val dhcp = if (wLan?.useDhcp == true) "dhcp" else null
                parseApi.saveWlanConfig(
                    url = url,
                    key = key,
                    wlanMask = mask,
                    wlanIp = ip,
                    wlanGateWay = gateWay,
                    wlanDns = dns,
                    wifiSsid = ssid,
                    wifiEncr = encrypt,
                    wifiKey = key2,
                    cbWlanDhcp = dhcp
                )
            }

            2 -> {
                val net3g = config.netWork3G
                val apn = net3g?.apn
                val user = net3g?.user
                val pass = net3g?.pass
                parseApi.save3gConfig(
                    url = url,
                    key = key,
                    apn = apn,
                    user = user,
                    pass = pass
                )
            }

            3 -> {
                val apn = config.netWork4G?.apn
                parseApi.save4gConfig(
                    url = url,
                    key = key,
                    apn = apn
                )
            }

            else -> {}
        }
    }

    /**
     * The NTP fields are computed once and shared by every mode. The mode index then picks which
     * parseApi form is sent, and any index outside 0 to 5 sends nothing.
     */
    suspend fun saveModeConfig(
        device: Device,
        config: ConfigModeZ5rWeb
    ) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlSaveModeParse(device.ip)
        // Only useNtp equal to 1 yields "ntp". A value of 0 or null leaves the field null.
        val useNtp = if (config.useNtp == 1) "ntp" else null
        // For example, ntpTz = 2 with listNtp[2] = "GMT+3" sends "GMT-3".
        val ntpTz = getTextNtpById(config.ntpTz, config.listNtp)
        val ntpServer = config.ntpServer
        when (config.mode) {
            0 -> {
                val server = config.web?.server
                val port = config.web?.port
                val password = config.web?.password
                val path = config.web?.path
                val period = config.web?.period
                val maxev = config.web?.maxev
                // The proxy flag becomes "on" only when useProxy is true.
                val useProxy = if (config.web?.useProxy == true) "on" else null
                val proxyaddr = config.web?.proxyaddr
                val proxyport = config.web?.proxyport
                parseApi.saveModeWeb(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    server = server,
                    port = port,
                    path = path,
                    password = password,
                    useProxy = useProxy,
                    proxyAddr = proxyaddr,
                    proxyPort = proxyport,
                    period = period,
                    maxev = maxev
                )
            }

            // Modes 1 to 5 send config.auth, but the mode 0 web form does not.
            1 -> {
                val port = config.server?.port
                val allowip = config.server?.allowip
                parseApi.saveModeServer(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    auth = config.auth,
                    port = port,
                    ip = allowip
                )
            }

            2 -> {
                val sockCln = config.client?.remoteAddress
                val port = config.client?.remotePort

                parseApi.saveModeClient(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    auth = config.auth,
                    server = sockCln,
                    port = port
                )
            }

            // Offline mode sends only the shared NTP fields plus auth.
            3 -> {
                parseApi.saveModeOffline(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    auth = config.auth,
                )
            }

            4 -> {
                val server = config.webjson?.server
                val period = config.webjson?.period
                val login = config.webjson?.login
                val pass = config.webjson?.pass
                parseApi.saveModeWebJson(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    auth = config.auth,
                    server = server,
                    period = period,
                    login = login,
                    password = pass
                )
            }

            5 -> {
                val server = config.webSocket?.server
                parseApi.saveModeWebSocket(
                    url = url,
                    key = key,
                    uspNtp = useNtp,
                    ntpServer = ntpServer,
                    ntpTz = ntpTz,
                    auth = config.auth,
                    server = server
                )
            }

            else -> {}
        }
    }

    // Picks the time-zone label by index and inverts its sign.
    private fun getTextNtpById(id: Int?, list: List<String>): String? {
        // A null id, or an id at or past the end of the list, yields null, and the time-zone field
        // is then sent as null.
        if (id == null || id >= list.size) return null
        val result = list[id]
        // The first sign found decides the swap. For example, "UTC-5" becomes "UTC+5" and "UTC+2"
        // becomes "UTC-2", while a label with neither sign comes back unchanged.
        return if ("-" in result)
            result.replace("-", "+")
        else
            result.replace("+", "-")
    }

    /**
     * Unlike the other save methods, this sends one form with no mode branch. As in the other save
     * methods, the parseApi result is discarded.
     */
    suspend fun saveConfigController(
        device: Device,
        config: ConfigController
    ) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlSaveCtrlParse(device.ip)
        // The lock and reader values are passed through as they are, while the three flags below
        // become "on" only when they equal 1.
        val useRdrCtr = config.lock
        val protocol = config.reader
        val useHttpApi = if (config.useHttpApi == 1) "on" else null
        val httpApiPassword = config.httpApiPassword
        val fire = if (config.fire == 1) "on" else null
        val sound = if (config.sound == 1) "on" else null
        // Missing timings are sent as "0". For example, t1 = null sends "0" and t1 = 15 sends
        // "15".
        val tryTime = config.t1?.toString() ?: "0"
        val pulseTime1 = config.t2?.toString() ?: "0"
        val pulseTime2 = config.t3?.toString() ?: "0"

        parseApi.saveControlConfig(
            url = url,
            key = key,
            lock = useRdrCtr,
            reader = protocol,
            httpEnable = useHttpApi,
            apiKey = httpApiPassword,
            fireEnable = fire,
            soundEnable = sound,
            t1 = tryTime,
            t2 = pulseTime1,
            t3 = pulseTime2
        )
    }

    /**
     * The direction is forwarded as dir without any checks. No status is returned.
     */
    suspend fun openDoor(
        device: Device,
        direction: Int
    ) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlParseCommand(device.ip)
        parseApi.openDoor(
            url = url,
            key = key,
            dir = direction
        )
    }

    /**
     * Sends no probe and returns nothing.
     */
    suspend fun restartConverter(device: Device) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlParseRestart(device.ip)
        parseApi.restartConverter(url = url, key = key)
    }

    suspend fun restoreFactory(device: Device) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlParseRestoreFactory(device.ip)
        parseApi.restoreFactory(url = url, key = key)
    }

    /**
     * The caller builds the multipart file part. This method only adds the authorization value and
     * the update URL.
     */
    suspend fun updateByFile(
        device: Device,
        file: MultipartBody.Part
    ) {
        val key = createAuthorization(device.login, device.password)
        val url = createUrlParseUpdate(device.ip)
        parseApi.updateByFile(
            url = url,
            key = key,
            partFile = file
        )
    }

    // HTTP status of a GET on the url, 404 when the request fails.
    private suspend fun checkStatus(url: String, key: String): Int {
        // The blocking HttpURLConnection work runs on Dispatchers.IO. Awaiting inside
        // coroutineScope suspends the caller until the status is known.
        return coroutineScope {
            async(Dispatchers.IO) {
                // The status stays 404 if any IOException occurs while opening, connecting or
                // reading.
                var statusCode = 404
                try {
                    val urlConnect = URL(url)
                    val connection = urlConnect.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    // Sends the same authorization value that parseApi receives, so the probe
                    // checks the credentials as well as reachability.
                    connection.setRequestProperty("Authorization", key)
                    // Each timeout is 5000 ms, so a silent device fails after about 5 s to
                    // connect, or up to about 10 s in total if it connects but does not answer.
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    // Reading responseCode sends the request. Only the status is used, and the
                    // body is never read.
                    statusCode = connection.responseCode
                    connection.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                statusCode
            }.await()
        }
    }
}

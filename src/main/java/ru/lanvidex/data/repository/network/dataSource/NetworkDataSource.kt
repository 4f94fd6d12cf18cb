/*
 * Wraps NetworkApi calls to a device reached at its IP, building each request's URL and
 * Authorization value from the Device's ip, login and password on every call. Read methods first
 * probe the same URL with a plain GET through checkStatus and call the Retrofit API only when the
 * probe returns 200. Otherwise they return an empty-bodied error Response carrying the probe's
 * code. Write methods skip the probe, call the API directly and return Unit, so whatever the API
 * returns is not passed on and their exceptions are not caught here. The only state is the
 * injected API.
 */
package ru.lanvidex.data.repository.network.dataSource

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import okhttp3.MultipartBody
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote
import ru.lanvidex.data.repository.network.NetworkApi
import ru.lanvidex.data.utils.createAccessMode
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.createUrlController
import ru.lanvidex.data.utils.createUrlMode
import ru.lanvidex.data.utils.createUrlNetwork
import ru.lanvidex.data.utils.createUrlOpenDoor
import ru.lanvidex.data.utils.createUrlRestart
import ru.lanvidex.data.utils.createUrlRestoreFactory
import ru.lanvidex.data.utils.createUrlSaveAccessMode
import ru.lanvidex.data.utils.createUrlSaveControl
import ru.lanvidex.data.utils.createUrlSaveMode
import ru.lanvidex.data.utils.createUrlSaveNetwork
import ru.lanvidex.data.utils.createUrlStat
import ru.lanvidex.data.utils.createUrlUpdate
import ru.lanvidex.data.utils.defaultUrl
import ru.lanvidex.domain.entity.converter.Device

/**
 * Nothing about the device is cached, so a Device with changed credentials or IP takes effect on
 * the very next call.
 */
class NetworkDataSource @Inject constructor(
    private val networkApi: NetworkApi,
) {

    /**
     * Reports reachability with an empty body. For example, a probe code of 200 becomes
     * Response.success(200), while a probe code of 401 becomes Response.error(401).
     */
    suspend fun pingConverter(conv: Device): Response<Any> {
        val key = createAuthorization(conv.login, conv.password)
        val url = defaultUrl(conv.ip)

        try {
            val status = checkStatus(url, key)
            if (status == 200) {
                return Response.success(200, "".toResponseBody())
            } else {
                return Response.error(status, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Response.error(404, "".toResponseBody())
        }
    }

    /**
     * The probe hits the stat URL itself, so the endpoint is requested twice on success. A non-200
     * probe, such as 403, is returned as the error code, and networkApi.getStat is never called.
     * getNetwork, getMode, getAccessMode and getController repeat this pattern with their own URL
     * builders.
     */
    suspend fun getStat(conv: Device): Response<ConfigurationStatRemote> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlStat(conv.ip)

        return try {
            val status = checkStatus(url, key)
            if (status != 200) {
                Response.error<ConfigurationStatRemote>(status, "".toResponseBody())
            } else {
                networkApi.getStat(url, key)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Response.error(404, "".toResponseBody())
        }
    }

    suspend fun getNetwork(conv: Device): Response<ConfigurationNetworkRemote> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlNetwork(conv.ip)

        return try {
            val status = checkStatus(url, key)
            if (status != 200) {
                Response.error<ConfigurationNetworkRemote>(status, "".toResponseBody())
            } else {
                networkApi.getNetwork(url, key)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Response.error(404, "".toResponseBody())
        }
    }

    suspend fun getMode(conv: Device): Response<ConfigurationModeRemote> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlMode(conv.ip)

        return try {
            val status = checkStatus(url, key)
            if (status != 200) {
                Response.error<ConfigurationModeRemote>(status, "".toResponseBody())
            } else {
                networkApi.getMode(url, key)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Uses createAccessMode, the same URL builder that updateAccessMode writes to.
     */
    suspend fun getAccessMode(conv: Device): Response<ConfigurationAccessModeRemote> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createAccessMode(conv.ip)

        return try {
            val status = checkStatus(url, key)
            if (status != 200) {
                Response.error<ConfigurationAccessModeRemote>(status, "".toResponseBody())
            } else {
                networkApi.getAccessMode(url, key)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Response.error(404, "".toResponseBody())
        }
    }

    suspend fun getController(conv: Device): Response<ConfigurationControllerRemote> {
        val key = createAuthorization(conv.login, conv.password)
        val url = createUrlController(conv.ip)

        return try {
            val status = checkStatus(url, key)
            if (status != 200) {
                Response.error<ConfigurationControllerRemote>(status, "".toResponseBody())
            } else {
                networkApi.getController(url, key)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Response.error(404, "".toResponseBody())
        }
    }

    /**
     * Sends the integer map to the URL that getAccessMode reads from, whereas saveAccessMode posts
     * to the separate createUrlSaveAccessMode address.
     */
    suspend fun updateAccessMode(device: Device, body: HashMap<String, Int>) {
        networkApi.updateAccessMode(
            createAccessMode(device.ip),
            createAuthorization(device.login, device.password),
            body
        )
    }

    /**
     * Sends only the URL and key, with no body; restoreFactory below has the same shape.
     */
    suspend fun restartConverter(device: Device) {
        networkApi.restartConverter(
            createUrlRestart(device.ip),
            createAuthorization(device.login, device.password)
        )
    }

    suspend fun openDoor(device: Device, body: HashMap<String, Int>) {
        networkApi.openDoor(
            createUrlOpenDoor(device.ip),
            createAuthorization(device.login, device.password),
            body
        )
    }

    /**
     * Body values may be null here, as in saveWorkMode and saveConfigController; how nulls are
     * serialized is up to NetworkApi.
     */
    suspend fun saveNetworkConfig(device: Device, body: HashMap<String, Any?>) {
        networkApi.saveNetConfig(
            createUrlSaveNetwork(device.ip),
            createAuthorization(device.login, device.password),
            body
        )
    }

    suspend fun saveWorkMode(device: Device, body: HashMap<String, Any?>) {
        networkApi.saveWorkMode(
            createUrlSaveMode(device.ip),
            createAuthorization(device.login, device.password),
            body
        )
    }

    /**
     * Goes through the generic postWithBody endpoint rather than a dedicated method, and its map
     * values are non-null Any.
     */
    suspend fun saveAccessMode(device: Device, body: HashMap<String, Any>) {
        val url = createUrlSaveAccessMode(device.ip)
        val key = createAuthorization(device.login, device.password)
        networkApi.postWithBody(url, key, body)
    }

    suspend fun saveConfigController(device: Device, body: HashMap<String, Any?>) {
        networkApi.saveConfigController(
            createUrlSaveControl(device.ip),
            createAuthorization(device.login, device.password),
            body
        )
    }

    /**
     * The part is passed by the parameter name partFile, so its position in the NetworkApi
     * signature does not matter.
     */
    suspend fun updateByFile(device: Device, part: MultipartBody.Part) {
        networkApi.updateByFile(
            createUrlUpdate(device.ip),
            createAuthorization(device.login, device.password),
            partFile = part
        )
    }

    suspend fun restoreFactory(device: Device) {
        networkApi.restoreFactory(
            createUrlRestoreFactory(device.ip),
            createAuthorization(device.login, device.password)
        )
    }

    /**
     * Runs a blocking HttpURLConnection GET on Dispatchers.IO and suspends the caller until it
     * finishes. Because async is awaited immediately inside coroutineScope, it behaves like a
     * context switch rather than parallel work. The result is the HTTP status code, or 404 when
     * any IOException occurs, for example from a malformed URL or a timeout.
     */
    private suspend fun checkStatus(url: String, key: String): Int = coroutineScope {
        async(Dispatchers.IO) {
            // 404 is the fallback; it survives only if an exception prevents responseCode from
            // being read.
            var statusCode = 404
            try {
                val urlConnect = URL(url)
                val connection = urlConnect.openConnection() as HttpURLConnection

                connection.apply {
                    // Устанавливаем тип запроса на GET
                    requestMethod = "GET"

                    // Устанавливаем ключ авторизации в заголовок запроса
                    setRequestProperty("Authorization", key)

                    // Устанавливаем таймаут на соединение и чтение
                    connectTimeout = 5000 // 5 секунд
                    // Both timeouts must be set before responseCode is read, because reading it
                    // opens the connection; values set afterward would not apply. With 5000 ms for
                    // each, an unreachable host yields 404 after the connect timeout.
                    readTimeout = 5000 // 5 секунд
                    // Получаем код ответа
                    statusCode = responseCode
                    // Закрываем соединение
                    disconnect()
                }

            } catch (e: IOException) {
                // Only the stack trace is printed; the exception is swallowed, so callers see the
                // fallback 404 instead of an error.
                e.printStackTrace()
            }
            statusCode
        }.await()
    }
}

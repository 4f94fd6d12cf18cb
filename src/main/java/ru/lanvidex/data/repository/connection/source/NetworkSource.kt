/*
 * Checks whether IP devices can be reached over HTTP and whether their credentials are accepted,
 * for the Source contract. Both connect and checkAuthorization first require an internet
 * connection through the held context and a DeviceIpDto. They then call pingConverter, which
 * builds the Authorization value from the device login and password and asks checkStatus for the
 * HTTP code of a GET on the device root. A 200 counts as success; any other code becomes a
 * ConfiguratorError message that is logged through updateLogs and reported through statusConnected
 * or an error EventWrapper.
 */
package ru.lanvidex.data.repository.connection.source

import android.content.Context
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.data.utils.isInternetAvailable
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

abstract class NetworkSource(
    open val weakContext: WeakReference<Context>,
    override val onLogging: (Log) -> Unit,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
) : Source(onLogging, statusConnected, onConfiguration) {

    override suspend fun connect(device: DeviceDto) {
        // When offline or given a non-IP device this returns without calling statusConnected, so
        // the caller receives no state at all in those cases.
        if (!isInternetAvailable(weakContext) || device !is DeviceIpDto) return

        val conv = pingConverter(device)
        if (conv.code() == 200) {
            statusConnected.invoke(ConnectionState(true))
        } else {
            val error = ConfiguratorError().setHttpMessage(conv.code())
            updateLogs(StatusLogs.ERROR, "NET SOURCE CONNECT : ${error.longMessage}")
            statusConnected.invoke(ConnectionState(false, error.longMessage))
        }
    }

    override suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean> {
        return when {
            // The offline branch returns an error without writing to the log, unlike the other two
            // failure branches.
            !isInternetAvailable(weakContext) -> EventWrapper.error(
                ConfiguratorError().setDefaultMessage(
                    "Недоступно интернет соединение"
                )
            )

            device !is DeviceIpDto -> {
                val error = ConfiguratorError().setDefaultMessage("Запрашиваемое устройство не IP")
                updateLogs(StatusLogs.ERROR, "NET SOURCE AUTH : ${error.longMessage}")
                EventWrapper.error(error)
            }

            else -> {
                val conv = pingConverter(device)
                if (conv.code() == 200) {
                    EventWrapper.success(true)
                } else {
                    val error = ConfiguratorError().setHttpMessage(conv.code())
                    updateLogs(StatusLogs.ERROR, "NET SOURCE AUTH : ${error.longMessage}")
                    EventWrapper.error(error)
                }
            }
        }
    }

    /**
     * No connection is held between requests, so there is nothing to release here.
     */
    override suspend fun disconnect() {
    }

    /**
     * Wraps the plain status code in a Retrofit Response with an empty body so callers read it
     * through code(); an IOException caught here is reported as code 404.
     */
    private suspend fun pingConverter(conv: DeviceIpDto): Response<Any> {
        val key = createAuthorization(conv.login, conv.password)
        val url = "http://${conv.ip}/"
        return try {
            val responseCode = checkStatus(url, key)
            if (responseCode == 200) {
                Response.success(200, "".toResponseBody())
            } else {
                val error = ConfiguratorError().setHttpMessage(responseCode)
                updateLogs(StatusLogs.ERROR, "NET SOURCE PING : ${error.longMessage}")
                Response.error(responseCode, "".toResponseBody())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            val error = ConfiguratorError().setErrorMessage(e)
            updateLogs(StatusLogs.ERROR, "NET SOURCE PING : ${error.longMessage}")
            Response.error(404, "".toResponseBody())
        }
    }

    suspend fun checkStatus(url: String, key: String): Int {
        return coroutineScope {
            // Runs the blocking HttpURLConnection call on the IO dispatcher and suspends until it
            // finishes, keeping the caller's thread free.
            async(Dispatchers.IO) {
                // Stays 404 if opening or reading the connection throws, so an unreachable device
                // reads the same as a missing page.
                var responseCode = 404
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Authorization", key)
                    // Each timeout is 5000 ms, so a device that never answers fails after about 5
                    // s per phase.
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000

                    responseCode = connection.responseCode
                    connection.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return@async responseCode
            }.await()
        }
    }
}

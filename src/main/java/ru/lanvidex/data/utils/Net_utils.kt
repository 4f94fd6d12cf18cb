/*
 * Network helpers for talking to a device. createAuthorization builds a Basic header value;
 * NO_WRAP keeps the Base64 free of line breaks, so "admin" and "1234" give "Basic
 * YWRtaW46MTIzNA==". isInternetAvailable inspects the active network's transports. The URL
 * functions pass a device IP straight to two interface objects and return whatever address they
 * build.
 */
package ru.lanvidex.data.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64

import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

import ru.lanvidex.data.repository.connection.source.http.HttpUrl
import ru.lanvidex.data.repository.connection.source.parser.ParsingUrl

/**
 * приводит имя пользователя и пароль в авторизационный канал для заголовка запроса
 */
fun createAuthorization(name: String, pass: String) =
    "Basic " + Base64.encode("$name:$pass".toByteArray(), Base64.NO_WRAP).toString(
        StandardCharsets.UTF_8
    )
/**
 * Returns false when the context has been collected or there are no capabilities for the active
 * network. It returns true for a cellular, Wi-Fi or Ethernet transport, whether or not that
 * network actually reaches the internet.
 */
fun isInternetAvailable(weakContext: WeakReference<Context>): Boolean {
    val display = weakContext.get() ?: return false
    val connectivityManager = display.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // When activeNetwork is null, this lookup yields null and the let block is skipped.
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    activeNetwork?.let {
        when {
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
            else -> return false
        }
    }
    return false
}

/**
 * Extension form under a separate JVM name.
 */
@JvmName("isInternetAvailableOfWeakReference")
fun WeakReference<Context>.isInternetAvailable(): Boolean = isInternetAvailable(this)

// Addresses of the device's JSON API and of its HTML pages, by device IP.
private object HttpUrls : HttpUrl
/**
 * Like HttpUrls, this object has an empty body, so every url method called below comes from the
 * interface's default implementations.
 */
private object ParsingUrls : ParsingUrl

fun defaultUrl(ip: String) = "http://$ip/"

/**
 * Each of these delegates the IP unchanged to HttpUrls. createAccessMode belongs here despite
 * lacking "Url" in its name.
 */
fun createUrlStat(ip: String) = HttpUrls.urlStat(ip)
fun createUrlNetwork(ip: String) = HttpUrls.urlNetwork(ip)
fun createUrlMode(ip: String) = HttpUrls.urlMode(ip)
fun createUrlController(ip: String) = HttpUrls.urlController(ip)
fun createUrlOpenDoor(ip: String) = HttpUrls.urlOpenDoor(ip)
fun createUrlRestart(ip: String) = HttpUrls.urlRestart(ip)
fun createUrlRestoreFactory(ip: String) = HttpUrls.urlRestoreFactory(ip)
fun createUrlSaveAccessMode(ip: String) = HttpUrls.urlSaveAccessMode(ip)
fun createUrlSaveControl(ip: String) = HttpUrls.urlSaveControl(ip)
fun createUrlSaveMode(ip: String) = HttpUrls.urlSaveMode(ip)
fun createUrlSaveNetwork(ip: String) = HttpUrls.urlSaveNetwork(ip)
fun createUrlUpdate(ip: String) = HttpUrls.urlUpdate(ip)
fun createAccessMode(ip: String) = HttpUrls.urlAccessMode(ip)

/**
 * Each of these delegates to ParsingUrls; the 3G, 4G, active, LAN and WLAN functions are in this
 * group too.
 */
fun createUrlStatParse(ip: String) = ParsingUrls.urlStat(ip)
fun createUrlModeParse(ip: String) = ParsingUrls.urlMode(ip)
fun createUrlControllerParse(ip: String) = ParsingUrls.urlController(ip)
fun createUrlParseCommand(ip: String) = ParsingUrls.urlCommand(ip)
fun createUrlParseRestart(ip: String) = ParsingUrls.urlRestart(ip)
fun createUrlParseRestoreFactory(ip: String) = ParsingUrls.urlRestoreFactory(ip)
fun createUrlParseUpdate(ip: String) = ParsingUrls.urlUpdatePo(ip)
fun createUrlSaveConnParse(ip: String) = ParsingUrls.urlSaveConn(ip)
fun createUrlSaveCtrlParse(ip: String) = ParsingUrls.urlSaveCtrl(ip)
fun createUrlSaveModeParse(ip: String) = ParsingUrls.urlSaveMode(ip)
fun createUrlNetwork3G(ip: String) = ParsingUrls.urlNetwork3G(ip)
fun createUrlNetwork4G(ip: String) = ParsingUrls.urlNetwork4G(ip)
fun createUrlNetworkActive(ip: String) = ParsingUrls.urlNetworkActive(ip)
fun createUrlNetworkLan(ip: String) = ParsingUrls.urlNetworkLan(ip)
fun createUrlNetworkWlan(ip: String) = ParsingUrls.urlNetworkWlan(ip)

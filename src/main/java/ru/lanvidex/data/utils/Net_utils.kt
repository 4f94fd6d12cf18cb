package ru.lanvidex.data.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64

import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

/**
 * приводит имя пользователя и пароль в авторизационный канал для заголовка запроса
 */
fun createAuthorization(name: String, pass: String) =
    "Basic " + Base64.encode("$name:$pass".toByteArray(), Base64.NO_WRAP).toString(
        StandardCharsets.UTF_8
    )
/**
 * A cleared weak reference, no active network or a transport other than cellular, Wi-Fi or
 * Ethernet all count as no connection.
 */
fun isInternetAvailable(weakContext: WeakReference<Context>): Boolean {
    val display = weakContext.get() ?: return false
    val connectivityManager = display.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Capabilities may be null when there is no active network, hence the safe call below.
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

@JvmName("isInternetAvailableOfWeakReference")
fun WeakReference<Context>.isInternetAvailable(): Boolean = isInternetAvailable(this)

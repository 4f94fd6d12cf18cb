/*
 * Runs one EspTouch provisioning attempt: it waits two seconds, encodes the Wi-Fi SSID and
 * password, sends them, and passes a responding device's IP address to the scanner before stopping
 * the task.
 */
package ru.lanvidex.data.repository.scanning.source.network

import android.content.Context
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.util.ByteUtil
import com.espressif.iot.esptouch.util.TouchNetUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.lanvidex.domain.entity.WiFiCharacteristic

internal suspend fun CoroutineScope.espTouchDelayBlock(
    wifi: WiFiCharacteristic,
    context: Context,
    scanning: NetworkScanning
): Boolean {

    delay(2000L)

    val apSsid: ByteArray = ByteUtil.getBytesByString(wifi.ssid)
    val apPassword: ByteArray = ByteUtil.getBytesByString(wifi.password)
    val apBssid: ByteArray = TouchNetUtil.parseBssid2bytes("00:00:00:00:00:00")

    val esptouchTask = EsptouchTask(apSsid, apBssid, apPassword, context)

    esptouchTask.setPackageBroadcast(false)
    // Blocks the thread until the task finishes, which is why the caller runs this on
    // Dispatchers.IO.
    val result = esptouchTask.executeForResult()

    if (result.isSuc) {

        val ipAddress = result.getInetAddress()?.hostAddress
        scanning.espTouch(ipAddress)
    }

    esptouchTask.interrupt()
    // Returns true whether or not a device answered; a failed attempt shows only as no espTouch
    // call.
    return true
}

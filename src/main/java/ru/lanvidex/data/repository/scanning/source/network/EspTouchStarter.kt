/*
 * Calls NetworkScanning.startEspTouch with the stored Wi-Fi details and context, and returns its
 * Boolean result unchanged.
 */
package ru.lanvidex.data.repository.scanning.source.network

import android.content.Context
import ru.lanvidex.domain.entity.WiFiCharacteristic

class EspTouchStarter (private val scanning: NetworkScanning, private val wifi: WiFiCharacteristic, private val context: Context)  {
    suspend fun run(): Boolean {
        return scanning.startEspTouch(wifi, context)
    }
}

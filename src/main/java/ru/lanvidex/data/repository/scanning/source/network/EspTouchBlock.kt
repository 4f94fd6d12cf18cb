/*
 * Moves the blocking EspTouch provisioning run onto Dispatchers.IO and suspends until it ends, so
 * the caller gets espTouchDelayBlock's Boolean, which is true whenever that block returns
 * normally.
 */
package ru.lanvidex.data.repository.scanning.source.network

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.lanvidex.domain.entity.WiFiCharacteristic

/**
 * Выполняет EspTouch (executeForResult) в Dispatchers.IO
 * и дожидается результата.
 */
internal suspend fun CoroutineScope.startEspTouchBody(
    wifi: WiFiCharacteristic,
    context: Context,
    scanning: NetworkScanning
): Boolean = async(Dispatchers.IO) {

    espTouchDelayBlock(
        wifi = wifi,
        context = context,
        scanning = scanning
    )
}.await()

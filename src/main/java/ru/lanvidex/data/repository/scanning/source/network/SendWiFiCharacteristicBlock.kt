package ru.lanvidex.data.repository.scanning.source.network

import android.content.Context
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.lanvidex.data.utils.isInternetAvailable
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto

/**
 * Без интернета только обновляет прогресс.
 * Иначе останавливает пинг, параллельно запускает в Dispatchers.IO две задачи
 * отправки данных Wi-Fi, дожидается их и снова запускает пинг.
 */
internal suspend fun CoroutineScope.sendWiFiCharacteristicBody(
    context: Context,
    scanning: NetworkScanning,
    wifi: WiFiCharacteristic
) {
    // With no internet, progress is reported as unfinished and ping is left as it was.
    if (!isInternetAvailable(WeakReference(context))) {
        scanning.updateProgress(ProgressDto(state = false))
        return
    }
    else {
        // Pinging is stopped before the two sends and restarted only after both finish, so the
        // ping and the sends never overlap.
        scanning.stopPing()

        // awaitAll fails as soon as either job fails, which cancels the other; startPing is then
        // skipped.
        listOf(
            async(Dispatchers.IO) { EspPercentUpdater(scanning).run() },
            async(Dispatchers.IO) { EspTouchStarter(scanning, wifi, context).run() }
        ).awaitAll()

        scanning.startPing()
    }
}

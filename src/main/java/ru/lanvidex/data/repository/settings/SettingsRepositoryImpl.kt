/*
 * Gathers stored logs with device information into a cached JSON file for sharing, prunes logs at
 * startup based on the saved version string, and fetches a device password over TCP. Log and
 * version state live in the injected database and data store repositories. The password result is
 * written into the given device object, which is then returned.
 */
package ru.lanvidex.data.repository.settings

import android.content.Context

import java.io.File
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Socket

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import ru.lanvidex.data.entity.settings.LogsFile
import ru.lanvidex.data.repository.connection.source.byteSource.tools.TranscriptCommand
import ru.lanvidex.data.utils.getDeviceInformation
import ru.lanvidex.data.utils.extensional.hexStringToByteArray
import ru.lanvidex.data.utils.file_utils.saveToCache
import ru.lanvidex.data.utils.logging
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.repository.DataStoreRepository
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.repository.SettingsRepository

class SettingsRepositoryImpl @Inject constructor(
    private val context: Context,
    private val db: DbRepository,
    private val store: DataStoreRepository
) : SettingsRepository {

    override suspend fun shareLogs(): EventWrapper<out File> {
        val logs = db.getAllLogs()
        val data = logs.data
        // A failed query or null data both fall through to the error wrapper.
        if (logs.status == Status.SUCCESS && data != null) {
            val logsFile = LogsFile(
                device = getDeviceInformation(context),
                logs = data
            )
            return EventWrapper.success(WeakReference(context).saveToCache("logs.json", logsFile))
        }
        return EventWrapper.error(
            ConfiguratorError().setDefaultMessage("Ошибка создания файла")
        )
    }

    override suspend fun onStartApp(): Boolean {
        // A missing or empty stored version is handled like an older one. A result of 1 means the
        // stored version is above 2.0.10; it matches no branch and leaves logs untouched. The
        // function returns true in every case.
        when (val old = store.getVersionApp()) {
            null, "" -> clearedAndSetVersion()

            else -> {
                when (old.compareVersions()) {
                    -1 -> clearedAndSetVersion()
                    0 -> clearedByCondition() // Если старая версия = текущей, удаляем ненужные логи
                }
            }
        }
        return true
    }

    // Функция для сравнения версий
    private fun String.compareVersions(): Int {
        // Parts are compared numerically and the shorter list is padded with zeros. For example,
        // 2.0.9 against 2.0.10 gives 9 < 10, so -1, and 2.0 pads to 0 < 10, also -1.
        val currentParts = this.split(".").map { it.toInt() }
        val newParts = "2.0.10".split(".").map { it.toInt() }

        val size = maxOf(currentParts.size, newParts.size)
        for (i in 0 until size) {
            val currentPart = currentParts.getOrElse(i) { 0 }
            val newPart = newParts.getOrElse(i) { 0 }
            when {
                currentPart < newPart -> return -1
                currentPart > newPart -> return 1
            }
        }
        return 0
    }

    private suspend fun clearedAndSetVersion() {
        // Тут запишем в стор текущую версию
        store.saveVersionApp()

        // Удаляем все логи
        db.clearAllLogs()
    }

    private suspend fun clearedByCondition() {
        /** Логи хранятся 7 дней
         * Вычисляем время, 7 дней в миллисекундах */
        val timestampAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000 * 7
        // The offset 24*60*60*1000*7 is 604,800,000 ms, which fits in Int before the Long
        // subtraction.
        db.clearLogsBeforeTimes(timestampAgo)
    }

    override suspend fun requestPassword(device: DeviceDto?): DeviceDto? = coroutineScope {
        if (device is DeviceIpDto) {
            async(Dispatchers.IO) {
                val client = Socket()
                try {
                    // A timeout after 3000 ms, or any other exception, goes to the catch. It
                    // closes the socket and logs, and the device is returned unchanged.
                    client.connect((InetSocketAddress(device.ip, device.port)), 3000)

                    if (client.isConnected) {
                        // The advanced-mode command is written before the info request, both on
                        // the same output stream.
                        val advancedMode = TranscriptCommand().switchToAdvanced.hexStringToByteArray()
                        client.getOutputStream()?.write(advancedMode)

                        val infoMode = TranscriptCommand().infoPass.hexStringToByteArray()
                        client.getOutputStream()?.write(infoMode)

                        // Теперь считываем результат,
                        // нужно получить значение после последней запятой в первой строке
                        val byteBuffer = ByteArray(1024)
                        // A single read of at most 1024 bytes. Only the first line's text after
                        // its last comma is kept, so a,b,secret followed by a newline yields
                        // secret.
                        client.getInputStream()?.read(byteBuffer)
                        val pass = String(byteBuffer, Charsets.UTF_8)
                            .substringBefore("\n")
                            .substringAfterLast(",")
                        client.close()
                        // Length is checked before trimming, so whitespace counts toward the
                        // limit.
                        if (pass.length < 20) {
                            device.password = pass.trim()
                        }
                    }

                } catch (e: Exception) {
                    client.close()
                    logging("requestPassword Error ${e.message}")
                }
                device
            }.await()
        } else {
            // Anything other than a DeviceIpDto, including null, is returned as given with no
            // network call.
            return@coroutineScope device
        }
    }
}

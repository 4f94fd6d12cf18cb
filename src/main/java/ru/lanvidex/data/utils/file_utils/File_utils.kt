package ru.lanvidex.data.utils.file_utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toUri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.entity.settings.LogsFile
import ru.lanvidex.data.utils.logging
import ru.lanvidex.data.utils.file_utils.entity.AssetsDeviceJson
import ru.lanvidex.data.utils.file_utils.entity.LocalConfig
import ru.lanvidex.data.utils.file_utils.mappers.createLocalConfig
import ru.lanvidex.data.utils.file_utils.mappers.mapJson
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto

// Функция для загрузки списка контроллеров из файла
fun listLanviDex(context: Context): List<LanviDexDevice> {
    // Загрузка JSON-данных из файла assets
    val jsonString = getStringFromAssets(context)
    // Парсинг JSON-строки в список объектов
    val listJson = object : TypeToken<List<AssetsDeviceJson>>() {}.type
    val assets: List<AssetsDeviceJson> = Gson().fromJson(jsonString, listJson)

    // Конвертация списка в список моделей контроллеров
    return assets.map { it.mapJson() }
}

@JvmName("listLanviDexOfContext")
fun Context.listLanviDex(): List<LanviDexDevice> = listLanviDex(this)

// Функция для загрузки строки из файла assets
private fun getStringFromAssets(context: Context): String {
    // Открытие входного потока для файла iron_logic.json
    val inputStream = context.assets.open("iron_logic.json")
    // Чтение данных из потока
    val bufferedReader = BufferedReader(InputStreamReader(inputStream))
    val stringBuilder = StringBuilder()
    var line: String?
    while (bufferedReader.readLine().also { line = it } != null) {
        // Every line gets a trailing newline, so the result ends with one even if the asset does
        // not.
        stringBuilder.append(line).append("\n")
    }
    bufferedReader.close()
    // Возврат загруженной строки
    return stringBuilder.toString()
}

// Функция для сохранения полной конфигурации в файл
@Throws(IOException::class)
fun saveConfigToFile(weakContext: WeakReference<Context>, url: String, fullConf: FullConfiguration?) {
    // Получаем контекст и URI для сохранения файла
    val context: Context? = weakContext.get()
    val uri = url.toUri()
    // Открываем поток для записи в файл
    val outputStream = context?.contentResolver?.openOutputStream(uri)

    // Если поток не удалось получить, выходим из функции
    if (outputStream == null) return

    // Закрываем поток после окончания работы
    outputStream.use { stream ->
        // Преобразуем полную конфигурацию в локальную конфигурацию
        val configuration = createLocalConfig(fullConf?.stat, fullConf?.network, fullConf?.mode, fullConf?.controller)

        // Преобразуем локальную конфигурацию в JSON строку и записываем в поток
        val gson = GsonBuilder().create()
        val json = gson.toJson(configuration, LocalConfig::class.java)
        // toByteArray encodes as UTF-8, so the written JSON is always UTF-8 regardless of device
        // locale.
        stream.write(json.toByteArray())
    }
}

// Функция для получения информации о файле из URL
fun getFileInfo(url: String, weakContext: WeakReference<Context>): FileInfoDto? {
    val context = weakContext.get() ?: return null
    val uri: Uri = url.toUri()
    var name = ""
    val resolver: ContentResolver = context.contentResolver

    // If the cursor is empty or the query returns null, the name falls back to the last path
    // segment of the URI.
    resolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            name = cursor.getString(nameIndex)
        }
    }

    if (name.isEmpty()) name = uri.lastPathSegment.orEmpty()

    // Имя от провайдера может содержать путь, оставляем только последнюю часть
    val file = File(context.cacheDir, File(name).name.ifEmpty { "shared_file" })

    // Копируем содержимое файла в локальный кэш
    resolver.openInputStream(uri)?.use { inputStream ->
        file.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    // Возвращаем информацию о файле
    return FileInfoDto(file, name)
}

@JvmName("getFileInfoOfString")
fun String.getFileInfo(weakContext: WeakReference<Context>): FileInfoDto? = getFileInfo(this, weakContext)

// Функция для получения URL из файла
fun getUriFromFile(file: File): String {
    // Produces a file scheme URI string, not a content URI, so other apps may not be able to open
    // it.
    val uri = file.toUri()
    return uri.toString()
}

// Функция для сохранения данных в кэш
fun saveToCache(weakContext: WeakReference<Context>, fileName: String, data: Any?): File? {
    // Returns null without writing if the context has already been collected.
    val context = weakContext.get() ?: return null
    val outputDir: File = context.cacheDir

    return try {
        // fileName is resolved under cacheDir, and an existing file of that name is overwritten.
        val outputFile = File(outputDir, fileName)
        writeData(outputFile, data)
        outputFile
    } catch (e: IOException) {
        e.printStackTrace()
        logging("saveToCache error = ${e.message}")
        null
    }
}

@JvmName("saveToCacheOfWeakReference")
fun WeakReference<Context>.saveToCache(fileName: String, data: Any?): File? = saveToCache(this, fileName, data)

// Запись данных в файл в зависимости от их типа
@Throws(IOException::class)
private fun writeData(file: File, date: Any?) {
    // Any other type, null included, writes nothing and creates no file, yet saveToCache still
    // returns the File object.
    when (date) {

        // Если входные данные - это полная конфигурация
        is FullConfiguration -> {
            FileOutputStream(file).use { stream ->
                val configuration = createLocalConfig(
                    date.stat,
                    date.network,
                    date.mode,
                    date.controller
                )
                val gson = GsonBuilder().create()
                val json = gson.toJson(configuration, LocalConfig::class.java)

                // Same UTF-8 JSON as saveConfigToFile, so files from either path read back the
                // same way.
                stream.write(json.toByteArray())
            }
        }
        // Если входные данные - это массив байтов
        is ByteArray -> {
            FileOutputStream(file).use { stream ->
                stream.write(date)
            }
        }
        // Если входные данные - это файл с логами

        is LogsFile -> {
            FileOutputStream(file).use { stream ->
                val gson = GsonBuilder().create()
                val json = gson.toJson(date, LogsFile::class.java).toByteArray()
                stream.write(json)
            }
        }
    }
}

// Функция для копирования содержимого файла в URI
fun copyFileToUri(
    weakContext: WeakReference<Context>,
    fileInfo: FileInfoDto,
    url: String
): String? {
    val context = weakContext.get() ?: return null
    val uri = url.toUri()
    val out = context.contentResolver.openOutputStream(uri)

    // use on a nullable stream is allowed; if the provider returned null, the input file is still
    // opened but nothing is copied.
    out.use { stream ->
        FileInputStream(fileInfo.file).use { inputStream ->
            stream?.let { inputStream.copyTo(it) } // Копируем данные из файла в поток URI
        }
    }

    // The cache copy is deleted even when no output stream was obtained, so the source file never
    // survives this call.
    if (fileInfo.file.exists()) {
        fileInfo.file.delete() // Удаляем файл, если он существует
    }

    return getFileNameFromUri(context, uri)
}

// Функция для извлечения имени файла из URI
private fun getFileNameFromUri(context: Context, uri: Uri): String? {
    var name: String? = null

    // Only content URIs are queried; file and other schemes always yield null here, even after a
    // successful copy.
    if (uri.scheme == "content") {
        // Извлекаем имя файла из URI с помощью ContentResolver
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (cursor.moveToFirst()) {
                name = cursor.getString(nameIndex)
            }
        }
    }
    return name
}

/*
 * Uploads a file to an IP-addressed device as a multipart form on the IO dispatcher and turns the
 * outcome into messages for onConfiguration. A progress message goes out first. A network failure
 * or a non-2xx status then yields an error message, while a successful body string chooses between
 * a close message, a reboot-needed message or an echo of the raw body.
 */
package ru.lanvidex.data.repository.connection.source.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto

internal fun HttpSource.updatingScope(scope: CoroutineScope, device: DeviceDto, fileInfo: FileInfoDto?) {
    scope.launch(Dispatchers.IO) {
        // A non-IP device or a null fileInfo ends the coroutine before the progress message, so no
        // messages are sent at all.
        if (device !is DeviceIpDto || fileInfo == null) return@launch
        onConfiguration.invoke(ProgressDto(message = "Обновление конфигурации"))

        val file = fileInfo.file
        val filePart = file
            .asRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ).let {
                // The form field is named datafile, and the part carries fileInfo.fileName rather
                // than the file's own name.
                MultipartBody.Part.createFormData(
                    name = "datafile",
                    filename = fileInfo.fileName,
                    body = it
                )
            }

        val url = urlUpdate(device.ip)
        val authorization = createAuthorization(device.login, device.password)

        val result = try {
            api.updateByFile(
                url = url,
                key = authorization,
                partFile = filePart
            )
        } catch (e: IOException) {
            onConfiguration.invoke(MessageInfoDto(message = "Ошибка обновления"))
            return@launch
        }

        if (result.isSuccessful) {
            // The body is matched as an exact string. For example, str_firmware_ok produces the
            // close message, while any other text, including a null body, falls to the else branch
            // as "mess -> null".
            when (result.body()) {
                "str_firmware_ok" -> {
                    onConfiguration.invoke(MessageCloseDto("Перезагрузка"))
                }
                "str_ctrlconfig_save_ok" -> {
                    onConfiguration.invoke(MessageInfoDto(message = "Необходима перезагрузка"))
                }
                else -> {
                    onConfiguration.invoke(MessageInfoDto(message = "mess -> ${result.body()}"))
                }
            }
        } else {
            onConfiguration.invoke(MessageInfoDto(message = "Ошибка обновления"))
        }
    }
}

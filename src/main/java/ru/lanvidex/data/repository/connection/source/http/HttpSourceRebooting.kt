/*
 * Sends a restart request to an IP-addressed device on the IO dispatcher, then reports a closing
 * message through onConfiguration whether the request returned or threw an IOException.
 */
package ru.lanvidex.data.repository.connection.source.http

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lanvidex.data.utils.createAuthorization
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto

internal fun HttpSource.rebootingScope(scope: CoroutineScope, device: DeviceDto) {
    scope.launch(Dispatchers.IO) {
        // Devices without an IP address are skipped: no request is sent and onConfiguration is not
        // invoked.
        if (device !is DeviceIpDto) return@launch

        val url = urlRestart(device.ip)
        val authorization = createAuthorization(device.login, device.password)

        // The response is not inspected: the device restarts regardless
        try {
            api.restartConverter(url, authorization)
        } catch (e: IOException) {
            // The device may drop the connection while restarting
        }
        // This line runs after both a returned response and a caught IOException.
        onConfiguration.invoke(MessageCloseDto("Перезагрузка"))
    }
}

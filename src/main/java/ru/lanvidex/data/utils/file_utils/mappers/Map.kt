/*
 * Converts a device description read as AssetsDeviceJson into a LanviDexDevice; the extension form
 * just delegates to the top-level mapJson. Along the way the mode string becomes a BottomModeDto,
 * and both connection fields go through TypeConnectionDevice.getDefaultConnection.
 */
package ru.lanvidex.data.utils.file_utils.mappers

import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.entity.lanvidex.TypeConnectionDevice
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.data.utils.file_utils.entity.AssetsDeviceJson
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.NetworkMode
import ru.lanvidex.domain.entity.mode.UsbMode

/**
 * Arguments are positional, so their order must match the LanviDexDevice constructor's parameter
 * order.
 */
internal fun mapJson(it: AssetsDeviceJson): LanviDexDevice {
    return LanviDexDevice(
        it.model.replaceCharsInModel(),
        it.modelName,
        it.loginConnection,
        it.isConverter,
        it.startPoConverter,
        it.endPoConverter,
        it.startPoCommunication,
        it.endPoCommunication,
        it.mode.mapMode(),
        TypeConnectionDevice.getDefaultConnection(it.configConnection),
        TypeConnectionDevice.getDefaultConnection(it.advanceConnection),
        it.excludeFields,
        it.menuList
    )
}

/**
 * Without this JVM name, both mapJson functions would compile to the same static signature.
 */
@JvmName("mapJsonOfAssetsDeviceJson")
internal fun AssetsDeviceJson.mapJson(): LanviDexDevice = mapJson(this)

// Unknown mode names fall back to the network mode
private fun String.mapMode(): BottomModeDto {
    // Matching ignores case, so "USB" and "usb" both give UsbMode.
    return when (this.lowercase()) {
        "usb" -> UsbMode()
        "bluetooth" -> BluetoothMode()
        "network" -> NetworkMode()
        else -> NetworkMode()
    }
}

/*
 * Converts a Destinations value to its domain mode object; only the three scan screens map.
 */
package ru.lanvidex.configurator.mappers

import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.NetworkMode
import ru.lanvidex.domain.entity.mode.UsbMode

/**
 * CONFIGURATION and SETTINGS fall to else and give null; each scan call builds a new instance.
 */
fun Destinations.mapRouteToMode(): BottomModeDto? {
    return when (this) {
        Destinations.USB_SCAN -> UsbMode()
        Destinations.NETWORK_SCAN -> NetworkMode()
        Destinations.BLE_SCAN -> BluetoothMode()
        else -> null
    }
}

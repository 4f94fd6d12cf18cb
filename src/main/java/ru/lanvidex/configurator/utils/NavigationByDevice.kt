package ru.lanvidex.configurator.utils

import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.converter.Device

/**
 * Keys of the converter and of the USB device in a configuration entry's arguments (the older
 * screens' routes).
 */
private const val argConverter = "converter"
/**
 * Each key pairs with its own getter; a converter stored under one key is not found through the
 * other.
 */
private const val argUsbDevice = "usbDevice"

/**
 * Opens the route's screen with the converter (Serializable) in the arguments bundle of the new
 * back stack entry.
 */
fun NavHostController.navigateByConverter(route: String, device: Device) {
    // A route missing from the graph makes this a no-op, with no exception.
    val destination = graph.findNode(route) ?: return
    navigate(destination.id, bundleOf(argConverter to device))
}

/**
 * The converter passed by navigateByConverter, or null when the entry carries none.
 */
fun NavBackStackEntry.getConverter(): Device? = arguments?.getSerializable(argConverter) as? Device

/**
 * Opens the route's screen with the USB converter in the arguments bundle of the new entry.
 */
fun NavHostController.navigateByUsbDevice(route: String, device: UsbConverter) {
    // Same no-op on an unknown route; only the getUsbDevice key reads this value back.
    val destination = graph.findNode(route) ?: return
    navigate(destination.id, bundleOf(argUsbDevice to device))
}

/**
 * The USB converter passed by navigateByUsbDevice, or null when the entry carries none.
 */
fun NavBackStackEntry.getUsbDevice(): UsbConverter? =
    arguments?.getSerializable(argUsbDevice) as? UsbConverter

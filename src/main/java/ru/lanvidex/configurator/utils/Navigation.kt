package ru.lanvidex.configurator.utils

import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.domain.entity.configuration.device.DeviceDto

/**
 * Key of the device in the configuration entry's arguments.
 */
private const val argDevice = "device"

/**
 * Opens the configuration screen for the device; the route has no path arguments, so the device
 * (Serializable) travels in the arguments bundle of the new back stack entry.
 */
fun navigateToConfiguration(navController: NavHostController, device: DeviceDto) {
    // A route missing from the graph yields no node, and the call then does nothing instead of
    // throwing.
    val destination = navController.graph.findNode(Destinations.CONFIGURATION.route) ?: return
    // Navigating by destination id is the overload that takes an arguments bundle.
    navController.navigate(destination.id, bundleOf(argDevice to device))
}

/**
 * The device passed by navigateToConfiguration, or null when the entry carries none.
 */
fun getDeviceDto(entry: NavBackStackEntry): DeviceDto? =
    entry.arguments?.getSerializable(argDevice) as? DeviceDto

package ru.lanvidex.configurator.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

@Composable
fun ConfiguratorAppScreens(
    navController: NavHostController,
    activity: MainActivity
) {
    // NetScan is the start destination, so it sits at the bottom of the back stack and is the
    // screen shown on launch.
    NavHost(
        navController = navController,
        startDestination = Destinations.NETWORK_SCAN.route,
    ) {
        // Only the scan screen receives the activity; the other destinations get just the
        // controller.
        composable(Destinations.NETWORK_SCAN.route) {
            networkScanContent(navController, activity)
        }
        // The id path segment is declared Long with a default of 0, so navigating to the bare
        // route without an id still matches and reads 0.
        composable(
            Destinations.NETWORK_CONFIGURATION.route + "/{id}",
            arguments = listOf(navArgument("id") { defaultValue = 0L })
        ) {
            networkConfigurationContent(navController)
        }
        composable(Destinations.TELNET_CONFIGURATION.route) {
            telnetConfigurationContent(navController)
        }
        composable(Destinations.BLE_SCAN.route) {
            bleScanContent(navController)
        }
        composable(Destinations.BLE_CONFIGURATION.route) {
            bleConfigurationContent(navController)
        }
        composable(Destinations.USB.route) {
            usbContent(navController)
        }
        composable(Destinations.USB_CONFIGURATION.route) {
            usbConfigurationContent(navController)
        }
        composable(Destinations.SETTINGS.route) {
            settingsContent()
        }
    }
}

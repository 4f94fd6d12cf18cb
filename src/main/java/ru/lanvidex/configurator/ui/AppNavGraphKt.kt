/*
 * Builds the navigation graph, mapping each Destinations route to the screen content drawn for it,
 * with network scan as the start screen.
 */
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
    NavHost(
        navController = navController,
        startDestination = Destinations.NETWORK_SCAN.route,
    ) {
        composable(Destinations.NETWORK_SCAN.route) {
            // Each screen object is built with the controller, then invoked with the composable's
            // receiver scope and the back stack entry.
            NetScanComposable(navController, activity)(this, it)
        }
        // The id path argument is declared with a Long default of 0L, which also sets its type to
        // Long.
        composable(
            Destinations.NETWORK_CONFIGURATION.route + "/{id}",
            arguments = listOf(navArgument("id") { defaultValue = 0L })
        ) {
            with(NetConfDestinationContent(navController)) { invoke(it) }
        }
        composable(Destinations.TELNET_CONFIGURATION.route) {
            TelnetConfComposable(navController)(this, it)
        }
        composable(Destinations.BLE_SCAN.route) {
            BleScanComposable(navController)(this, it)
        }
        composable(Destinations.BLE_CONFIGURATION.route) {
            BleConfComposable(navController)(this, it)
        }
        composable(Destinations.USB.route) {
            UsbScanComposable(navController)(this, it)
        }
        composable(Destinations.USB_CONFIGURATION.route) {
            UsbConfigComposable(navController)(this, it)
        }
        composable(Destinations.SETTINGS.route) {
            // Settings content comes from a shared singleton lambda, not an object built with the
            // controller.
            ComposableSingletonsAppNavigation.lambda_1(this, it)
        }
    }
}

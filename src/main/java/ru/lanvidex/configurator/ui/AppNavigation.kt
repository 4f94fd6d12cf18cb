/*
 * Builds the app's navigation graph. Three scan screens, one per connection mode, hand a picked
 * device to navigateToConfiguration, and the configuration screen reads that device back from its
 * back-stack entry. The network scan is the start screen, where a second back press finishes the
 * activity. Leaving configuration returns to the scan screen for the device's transport type and
 * removes configuration from the back stack.
 */
package ru.lanvidex.configurator.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.mappers.mapRouteToMode
import ru.lanvidex.configurator.ui.components.app_settings.AppSettings
import ru.lanvidex.configurator.ui.components.configuration.Configuration
import ru.lanvidex.configurator.ui.components.scan.ScanScreen
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.compose_function.LockScreenOrientation
import ru.lanvidex.configurator.ui.compose_function.RequestBle
import ru.lanvidex.configurator.utils.getDeviceDto
import ru.lanvidex.configurator.utils.navigateToConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto

@Composable
fun AppNavigation(navController: NavHostController, activity: MainActivity) {
    NavHost(
        navController = navController,
        startDestination = Destinations.NETWORK_SCAN.route
    ) {
        composable(Destinations.NETWORK_SCAN.route) {
            val context = LocalContext.current
            // remember keeps this flag across recompositions of the entry. The first back press
            // sets it, and it is passed to BackPressedHandler as state together with the call that
            // finishes the activity.
            val isBackPressedOnce = remember { mutableStateOf(false) }

            BackPressedHandler(
                onBackPressedCallBack = {
                    Toast.makeText(context, "Для выхода нажмите еще раз", Toast.LENGTH_SHORT).show()
                    isBackPressedOnce.value = true
                },
                state = isBackPressedOnce,
                function = { activity.finish() }
            )
            // Each scan route maps its own Destinations entry through mapRouteToMode, so the three
            // ScanScreen calls differ only in mode.
            ScanScreen(Destinations.NETWORK_SCAN.mapRouteToMode()) { device ->
                navigateToConfiguration(navController, device)
            }
        }
        composable(Destinations.BLE_SCAN.route) {
            // RequestBle is composed before the scan list, and only on the BLE route.
            RequestBle()
            ScanScreen(Destinations.BLE_SCAN.mapRouteToMode()) { device ->
                navigateToConfiguration(navController, device)
            }
        }
        composable(Destinations.USB_SCAN.route) {
            ScanScreen(Destinations.USB_SCAN.mapRouteToMode()) { device ->
                navigateToConfiguration(navController, device)
            }
        }
        composable(Destinations.CONFIGURATION.route) {
            // getDeviceDto reads the device from this back-stack entry. When it yields null,
            // nothing is shown and the screen navigates up instead.
            val device = getDeviceDto(it)

            device?.let {
                LockScreenOrientation()
                Configuration(device) {
                    // Go back to the scan screen matching the device's connection type
                    val route = when (device) {
                        is DeviceBleDto -> Destinations.BLE_SCAN.route
                        is DeviceUsbDto -> Destinations.USB_SCAN.route
                        is DeviceIpDto -> Destinations.NETWORK_SCAN.route
                        else -> null
                    }

                    // A device of any other type yields no route, so the callback does nothing and
                    // configuration stays open.
                    route?.let {
                        navController.navigate(it) {
                            // With inclusive set, the configuration entry itself is popped, so
                            // back from the scan screen does not reopen the previous device.
                            popUpTo(Destinations.CONFIGURATION.route) {
                                inclusive = true
                            }
                        }
                    }
                }
            } ?: navController.navigateUp()
        }
        composable(Destinations.SETTINGS.route) { AppSettings() }
    }
}

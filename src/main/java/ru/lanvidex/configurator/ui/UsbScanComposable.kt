/*
 * Hosts the USB scan screen. On each composition it reads the view model's state and hands the
 * screen three callbacks.
 */
package ru.lanvidex.configurator.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.usb_scan.UsbIntent
import ru.lanvidex.configurator.ui.components.usb_scan.UsbScanScreen
import ru.lanvidex.configurator.ui.components.usb_scan.UsbViewModel
import ru.lanvidex.configurator.utils.navigateByUsbDevice

class UsbScanComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel = hiltViewModel<UsbViewModel>()
        // Reading .value on collectAsState recomposes this function on each new state.
        val state = viewModel.state.collectAsState().value

        // The first lambda sends ConnectedUsbDevice and the second forwards a receiver state
        // value. The trailing lambda receives the chosen device.
        UsbScanScreen(
            state,
            { viewModel.processIntents(UsbIntent.ConnectedUsbDevice) },
            { viewModel.processIntents(UsbIntent.StateReceiver(it)) },
        ) {
            // Navigation runs directly on every call from the screen, not through view model
            // state.
            navController.navigateByUsbDevice(Destinations.USB_CONFIGURATION.route, it)
        }
    }
}

/*
 * Reads the USB device from the back stack entry and UsbConfigViewModel from Hilt, then shows and
 * clears pending toasts. It asks for the connection from a one-shot effect, draws UsbConfigScreen
 * only when a device is present, and pops back when the state requests it.
 */
package ru.lanvidex.configurator.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigScreen
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel
import ru.lanvidex.configurator.utils.getUsbDevice

/**
 * Hosts the USB configuration screen for the USB converter passed through the back stack entry.
 */
class UsbConfigComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This may be null; the connect effect still runs with the value read, but the screen is
        // not drawn.
        val usbDevice = backStackEntry.getUsbDevice()
        val viewModel = hiltViewModel<UsbConfigViewModel>()
        val state = viewModel.state.collectAsState().value
        val ctx = LocalContext.current
        if (state.showToast) {
            Toast.makeText(ctx, state.toastMess, Toast.LENGTH_SHORT).show()
            // Clearing at once means the toast belongs to one state only and is not shown on every
            // recomposition.
            viewModel.processIntents(UsbConfigIntent.ClearedToast)
        }

        // Keyed on Unit, the connection is asked for once when the destination is entered.
        LaunchedEffect(Unit) {
            // The effect object is built and called in the same step, inside the coroutine that
            // LaunchedEffect owns.
            UsbConfigConnectEffect(viewModel, usbDevice)()
        }

        usbDevice?.let {
            // The last two callbacks are lambdas rather than handler objects; they still send
            // ClearInformation and UpdateKeys straight to the view model.
            UsbConfigScreen(
                state,
                UsbConfigLifeCycleHandler(viewModel),
                UsbConfigCommandHandler(viewModel),
                it,
                UsbConfigOpenModeHandler(viewModel),
                UsbConfigNavigateUpAction(viewModel),
                { mode -> viewModel.processIntents(UsbConfigIntent.ClearInformation(mode)) },
                { keys -> viewModel.processIntents(UsbConfigIntent.UpdateKeys(keys)) }
            )
        }

        // Pops back to the USB scan screen once, however often navigateUp stays true.
        var navUp by remember { mutableStateOf(true) }
        if (state.navigateUp && navUp) {
            navController.popBackStack(Destinations.USB.route, false, false)
            navUp = false
        }
    }
}

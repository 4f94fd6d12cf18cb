/*
 * Shows the BLE configuration screen for the converter read from the navigation entry, bridging
 * the view model and the screen through callback objects. Each composition collects state, shows
 * any pending toast, passes the converter to the view model and draws the screen. Two remembered
 * flags make the connect request and the return to the scan screen happen once each.
 */
package ru.lanvidex.configurator.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfIntent
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfScreen
import ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel
import ru.lanvidex.configurator.utils.getConverter

class BleConfComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val converter = backStackEntry.getConverter()
        val viewModel = hiltViewModel<BLEConfViewModel>()
        val state = viewModel.state.collectAsState().value
        val ctx = LocalContext.current
        // This runs on every composition where the flag is set, so ClearedToast is sent straight
        // after the toast is shown.
        if (state.showToastMess) {
            Toast.makeText(ctx, state.toastMess, Toast.LENGTH_SHORT).show()
            viewModel.processIntents(BLEConfIntent.ClearedToast)
        }
        // Unlike Connect below, this is sent on every composition, even when converter is null.
        viewModel.processIntents(BLEConfIntent.UpdateConverter(converter))

        BLEConfScreen(
            state,
            BleConfSendCommand(viewModel),
            BleConfReconnect(viewModel, converter),
            BleConfShowOpenMode(viewModel),
            BleConfUpdateNameConverter(viewModel),
            BleConfNavigateUp(viewModel),
            BleConfLifeCycle(viewModel),
            BleConfClearInformation(viewModel),
            BleConfUpdateKeys(viewModel)
        )
        // remember keeps the flag across recompositions, so Connect is sent once, on the first
        // composition that has a non-null converter.
        var connect by remember { mutableStateOf(false) }
        if (!connect && converter != null) {
            viewModel.processIntents(
                BLEConfIntent.Connect(converter)
            )
            connect = true
        }

        // The flag makes the pop run once even if navigateUp stays true. The arguments false,
        // false keep BLE_SCAN on the stack and save no state.
        var navUp by remember { mutableStateOf(true) }
        if (state.navigateUp && navUp) {
            navController.popBackStack(Destinations.BLE_SCAN.route, false, false)
            navUp = false
        }
    }
}

/*
 * Gets NetScanViewModel through hiltViewModel, reads its state on each recomposition and reacts to
 * it: a connectable device is turned into navigation. The state is then handed, with a fresh set
 * of callback objects, to NetScanScreen. Back presses go through BackPressedHandler with a
 * remembered flag, and the scan starts from a one-shot effect.
 */
package ru.lanvidex.configurator.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanScreen
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.utils.navigateByConverter
import ru.lanvidex.domain.entity.converter.TypeConnect

/**
 * Hosts the network scan screen: a second back press finishes the activity, and a connected
 * device opens its configuration screen.
 */
class NetScanComposable(
    private val navController: NavHostController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel = hiltViewModel<NetScanViewModel>()
        val state = viewModel.state.collectAsState().value
        val context = LocalContext.current
        // The same remembered flag is given to BackPressHandler and to BackPressedHandler as
        // state, so what one sets the other reads across recompositions.
        val backPressed = remember { mutableStateOf(false) }

        BackPressedHandler(
            onBackPressedCallBack = BackPressHandler(context, backPressed),
            state = backPressed,
            function = FinishActivityHandler(activity)
        )

        // Keyed on Unit, this runs initScanEffect once when the screen enters composition and not
        // again on recomposition.
        LaunchedEffect(Unit) {
            initScanEffect(viewModel)
        }

        // A connected device opens the HTTP or the telnet configuration; Reset clears the flag so
        // the next recomposition does not navigate again.
        val device = state.device
        if (state.isCanConnecting && device != null) {
            if (device.typeConnect == TypeConnect.HTTP) {
                // An HTTP device travels as its id inside the route; any other connection type
                // passes the whole Device through navigateByConverter.
                navController.navigate(Destinations.NETWORK_CONFIGURATION.route + "/${device.id}")
            } else {
                navController.navigateByConverter(Destinations.TELNET_CONFIGURATION.route, device)
            }
            viewModel.processIntents(NetScanIntent.Reset)
        }

        // The callback objects are created anew on every recomposition, each wrapping the same
        // view model.
        NetScanScreen(
            state,
            RefreshDevicesHandler(viewModel),
            CheckSavedAuthHandler(viewModel),
            AuthorizationHandler(viewModel),
            DismissDialogHandler(viewModel),
            DeleteConverterHandler(viewModel),
            AddDeviceHandler(viewModel),
            PingIpByUdpHandler(viewModel),
            ScanByNetworkHandler(viewModel),
            SettingWifiHandler(viewModel)
        )
    }
}

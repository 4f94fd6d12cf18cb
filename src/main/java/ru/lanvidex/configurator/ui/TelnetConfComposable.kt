/*
 * Reads the converter from the back stack entry and TelnetConfViewModel from Hilt. On each
 * recomposition it shows any pending toast and draws TelnetScreen with callback objects around the
 * view model. It also sends Connect while a remembered flag allows it and pops back to the scan
 * screen when the state asks for it.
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
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfIntent
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel
import ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetScreen
import ru.lanvidex.configurator.utils.getConverter

/**
 * Hosts the telnet configuration screen for the converter passed through the back stack entry.
 */
class TelnetConfComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This may be null; then no Connect is ever sent, while TelnetScreen is still drawn from
        // the state.
        val converter = backStackEntry.getConverter()
        val viewModel = hiltViewModel<TelnetConfViewModel>()
        val state = viewModel.state.collectAsState().value
        val ctx = LocalContext.current
        if (state.showToastMess) {
            Toast.makeText(ctx, state.toastMess, Toast.LENGTH_SHORT).show()
            // Clearing right after showing keeps the next recomposition from showing the same
            // message again.
            viewModel.processIntents(TelnetConfIntent.ClearedToast)
        }

        TelnetScreen(
            state,
            TelnetSendCommand(viewModel),
            TelnetShowOpenMode(viewModel),
            TelnetUpdateConverter(viewModel),
            TelnetUpdateConfig(viewModel),
            TelnetSendCommandByte(viewModel),
            TelnetConnectSocket(viewModel),
            TelnetNavigateUp(viewModel),
            TelnetLifeCycle(viewModel),
            TelnetClearInformation(viewModel),
            TelnetUpdateKeys(viewModel)
        )
        // Connect is sent once per composition lifetime.
        var connect by remember { mutableStateOf(false) }
        if (!connect && converter != null) {
            viewModel.processIntents(TelnetConfIntent.Connect(converter))
            // The flag is set in the same pass as the send, so the recompositions caused by
            // Connect's state changes skip it.
            connect = true
        }

        // Pops back to the network scan screen once, however often navigateUp stays true.
        var navUp by remember { mutableStateOf(true) }
        if (state.navigateUp && navUp) {
            // With inclusive false the network scan entry stays and becomes the top of the stack;
            // saveState false keeps nothing of the popped screens.
            navController.popBackStack(Destinations.NETWORK_SCAN.route, false, false)
            navUp = false
        }
    }
}

/*
 * Hosts the network configuration destination. It reads the converter id from the back-stack
 * entry, gets a Hilt view model and collects its state. It then acts on one-shot flags in that
 * state before drawing NetConfScreen. A toast flag is shown and then acknowledged, a connection is
 * requested once while no device is loaded, and a navigate-up flag pops back to the network scan
 * route once. Every handler passed to the screen wraps the same view model.
 */
package ru.lanvidex.configurator.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.network_configuration.NetConfIntent
import ru.lanvidex.configurator.ui.components.network_configuration.NetConfScreen
import ru.lanvidex.configurator.ui.components.network_configuration.NetConfViewModel

internal class NetConfDestinationContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it: NavBackStackEntry
    ) {

        // If the entry has no arguments bundle, the id falls back to 0L, so Connecting can be sent
        // with 0.
        val converterId = it.arguments?.getLong("id") ?: 0L;
        val viewModel = hiltViewModel<NetConfViewModel>()

        val state = viewModel.state.collectAsState().value

        val context = LocalContext.current

        if (state.showToast) {
            Toast.makeText(context, state.toastMess, Toast.LENGTH_SHORT).show()
            // Reports the toast as shown; as long as showToast stays true, each recomposition
            // would show it again.
            viewModel.processIntents(NetConfIntent.ClearedToast)
        }

        // Because remember keeps this flag across recompositions, Connecting is sent at most once
        // while this composable stays in composition, even if device remains null.
        val start = remember { mutableStateOf(true) }

        if (state.device == null && start.value) {
            start.value = false
            viewModel.processIntents(NetConfIntent.Connecting(converterId))
        }

        val navUp = remember { mutableStateOf(true) }
        // The navUp flag stops popBackStack from repeating on later recompositions while
        // navigateUp is still true; inclusive = false keeps the scan screen itself.
        if (state.navigateUp && navUp.value) {
            navController.popBackStack(
                route = Destinations.NETWORK_SCAN.route,
                inclusive = false,
                saveState = false
            )
            navUp.value = false
        }

        NetConfScreen(
            state,
            NetConfUpdateSetupAccessHandler(viewModel),
            NetConfSaveConfigurationHandler(viewModel),
            NetConfSendCommandApiHandler(viewModel),
            NetConfUpdateConverterHandler(viewModel),
            NetConfShowOpenModeHandler(viewModel),
            NetConfSendCommandHandler(viewModel),
            NetConfNavigateUpHandler(viewModel),
            NetConfLifeCycleHandler(viewModel),
            NetConfClearInformationHandler(viewModel),
            NetConfUpdateKeysHandler(viewModel),
        )


    }
}

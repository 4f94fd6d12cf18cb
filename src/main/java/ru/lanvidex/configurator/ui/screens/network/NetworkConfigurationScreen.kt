/*
 * Shows the network settings screen: a white header with a back action sits above an editor picked
 * by the configuration's runtime type. NetworkDefault takes ConfigNetwork and NetworkZ5RWeb takes
 * ConfigNetworkZ5RWeb, and both receive onSave.
 */
package ru.lanvidex.configurator.ui.screens.network

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb

@Composable
fun NetworkConfigurationScreen(
    configuration: BaseConfiguration?,
    modifier: Modifier,
    backPressed: () -> Unit,
    onSave: (BaseConfiguration) -> Unit
) {
    // backPressed is given to BackPressedHandler as well as to the header's back button, so both
    // exits run the same callback.
    BackPressedHandler(backPressed)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CVHeader(
            Modifier.background(Color.White),
            "Настройка сети",
            onBackListener = { backPressed() }
        )
        // There is no else branch, so a null configuration or any other subtype leaves only the
        // header on screen.
        when (configuration) {
            is ConfigNetwork -> NetworkDefault(base = configuration, onSave = onSave)
            is ConfigNetworkZ5RWeb -> NetworkZ5RWeb(base = configuration, onSave = onSave)
        }
    }
}

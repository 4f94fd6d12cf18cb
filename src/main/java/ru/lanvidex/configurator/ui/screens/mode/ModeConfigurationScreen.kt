/*
 * Shows the operating-mode settings screen: a white header with a back action sits above an editor
 * picked by the configuration's runtime type. ModeDefault, ModeZ5RWeb and ModeWithRs each receive
 * onSave, and only ModeDefault also receives onSetupAccess.
 */
package ru.lanvidex.configurator.ui.screens.mode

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
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.configuration.config.SetupAccess

/**
 * onSetupAccess defaults to null and is forwarded only to the ConfigMode editor, so callers
 * showing other modes can leave it out.
 */
@Composable
fun ModeConfigurationScreen(
    modifier: Modifier,
    configuration: BaseConfiguration?,
    backPressed: () -> Unit,
    onSave: (BaseConfiguration) -> Unit,
    onSetupAccess: ((SetupAccess) -> Unit)? = null,
) {
    // The same backPressed callback goes to BackPressedHandler and to the header's back button, so
    // both exits run one action.
    BackPressedHandler(backPressed)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CVHeader(
            Modifier
                .background(Color.White),
            "Режим работы",
            onBackListener = { backPressed() }
        )

        // This when is a statement with no else branch, so a null configuration or any other
        // BaseConfiguration subtype shows only the header.
        when (configuration) {
            is ConfigMode -> ModeDefault(configuration, onSave, onSetupAccess)
            is ConfigModeZ5rWeb -> ModeZ5RWeb(configuration, onSave)
            is ConfigModeWithRS -> ModeWithRs(configuration, onSave)
        }
    }
}

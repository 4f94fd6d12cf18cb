/*
 * Holds one composable lambda for a navigation destination that shows the app settings screen and
 * ignores the back stack entry.
 */
package ru.lanvidex.configurator.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.lanvidex.configurator.ui.components.app_settings.AppSettings

@Suppress("all")
internal object ComposableSingletonsAppNavigation {
    val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AppSettings()
    }
}

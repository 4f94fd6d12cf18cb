/*
 * Wraps content in a Material theme with a fixed light palette, the app typography and rounded
 * shapes, and recolours the system bars from a side effect before the content is drawn.
 */
package ru.lanvidex.configurator.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat

/**
 * Colour roles not set here keep the defaults of lightColors.
 */
private val LightColorScheme = lightColors(
    primary = primaryColor,
    secondary = foregroundColor,
    background = backgroundColor,
    surface = surfaceColor,
)

@Composable
fun ConfiguratorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = LightColorScheme

    val view = LocalView.current
    // The cast needs the view context to be an Activity, or it throws ClassCastException.
    val window = (view.context as Activity).window
    // SideEffect runs after each successful composition, so the bar colours are set again whenever
    // the theme recomposes.
    SideEffect {
        window.statusBarColor = colorStatusBar.toArgb()
        // false asks for light status bar icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false

        window.navigationBarColor = primaryColor.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = false
    }

    // Corner radii grow from small to large: 5, 8 and 10 dp.
    MaterialTheme(
        colorScheme,
        typography = Typography,
        shapes = Shapes(
            small = RoundedCornerShape(5.dp),
            medium = RoundedCornerShape(8.dp),
            large = RoundedCornerShape(10.dp)
        ),
        content = content
    )
}

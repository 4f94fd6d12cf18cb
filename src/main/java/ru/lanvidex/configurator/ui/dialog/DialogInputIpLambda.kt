/*
 * Holds a composable lambda that draws a gray label at size 12 through TextComposeDp.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.lanvidex.configurator.ui.widjet.TextComposeDp

/**
 * A composable function value, so it can be passed directly as a slot argument.
 */
val dialogInputIpLabel: @Composable () -> Unit = {
    TextComposeDp(
        text = "",
        color = Color.Gray,
        size = 12,
    )
}

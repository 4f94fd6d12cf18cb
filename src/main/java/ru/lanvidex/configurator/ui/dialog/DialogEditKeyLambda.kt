/*
 * Holds a composable lambda that draws the gray "Ключ" label at size 12 through TextComposeDp.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.lanvidex.configurator.ui.widjet.TextComposeDp

/**
 * A composable function value, so it can be passed directly as a slot argument.
 */
val dialogEditKeyLabel: @Composable () -> Unit = {
    TextComposeDp(
        text = "Ключ",
        color = Color.Gray,
        size = 12,
    )
}

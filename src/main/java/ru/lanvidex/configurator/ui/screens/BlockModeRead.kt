package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.Composable
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.ui.widjet.ItemGrid

/**
 * Grid tile of a controller's mode; taps reach onClick only while enabled.
 */
@Composable
fun BlockModeRead(
    itemBlockButton: ItemBlockButton,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The tile still takes taps while disabled, and nothing greys it out. Only the onClick
    // callback is skipped.
    ItemGrid(
        { if (enabled) onClick() },
        title = itemBlockButton.name,
        image = itemBlockButton.iconImage,
        imageModel = itemBlockButton.imageModel
    )
}

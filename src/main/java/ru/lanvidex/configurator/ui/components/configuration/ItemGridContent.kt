/*
 * Renders one lazy-grid cell by index: the item at that index is cast to ItemBlockButton and drawn
 * only if active, and a click on it opens that button's mode.
 */
package ru.lanvidex.configurator.ui.components.configuration

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.widjet.ItemGrid

internal class ItemGridContent(
    private val items: List<Any>, private val onOpenMode: (ItemOpenMode) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // A ClassCastException is thrown if the item at this index is not an ItemBlockButton.
        val button = items[i] as ItemBlockButton
        if (button.isActive) {
            ItemGrid(
                ItemButtonClick(button, onOpenMode),
                title = button.name,
                image = button.iconImage,
                imageModel = button.imageModel
            )
        }
    }
}

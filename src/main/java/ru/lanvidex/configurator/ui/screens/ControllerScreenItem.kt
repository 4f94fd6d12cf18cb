/*
 * Turns a list of block buttons into lazy-grid cells, each rendered as a clickable tile only while
 * the controller is active.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.widjet.ItemGrid

class ControllerScreenItem(
    private val items : List<ItemBlockButton>,
    private val isActive : Boolean,
    private val idController : Int,
    private val openModeListener : (ItemOpenMode) -> Unit
){
    /**
     * Called once per grid index, so index must lie within items or the lookup throws.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        // An inactive controller leaves the cell empty.
        if(isActive){
            ItemGrid(
                onClick = OpenModeClick(item, idController, openModeListener),
                title = item.name,
                image = item.iconImage
            )
        }

    }
}

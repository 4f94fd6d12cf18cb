/*
 * Renders a clickable box that opens a dropdown listing the given menu items. Whether the menu is
 * open lives in the caller-owned dropDownKey state, so the caller can also read or reset it.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.menu.ItemMenu

@Composable
fun BlockMenu(
    modifier: Modifier = Modifier,
    dropDownKey: MutableState<Boolean>, list: List<ItemMenu>
) {
    // Tapping anywhere in the box sets the shared flag to true, which recomposes this function and
    // expands the menu.
    Box(
        modifier = modifier.clickable { dropDownKey.value = true },
        contentAlignment = Alignment.TopStart
    ) {
        DropdownMenu(
            expanded = dropDownKey.value,
            onDismissRequest = { dropDownKey.value = false },
            offset = DpOffset(dimensionResource(R.dimen._5gkdp), 0.dp)
        ) {
            for (it in list) {
                CVItemMenu(
                    sendCommand = { it.listener() },
                    text = it.text,
                    iconId = it.resId
                )
            }
        }
    }
}

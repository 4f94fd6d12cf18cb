/*
 * Builds one entry for a Material dropdown menu: an icon followed by a text label, laid out in the
 * item's row. Choosing the entry only calls sendCommand. The entry keeps no state, so any menu
 * closing or other follow-up is left to that callback.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.lanvidex.configurator.R

/**
 * iconId goes straight to painterResource, so it must be a resource id that painterResource can
 * load.
 */
@Composable
fun CVItemMenu(
    sendCommand: () -> Unit,
    text: String,
    iconId: Int,
) {
    // The click only forwards to sendCommand and does nothing else.
    DropdownMenuItem(
        onClick = { sendCommand() },
    ) {
        Image(
            painterResource(iconId),
            "",
            Modifier
                .padding(start = dimensionResource(id = R.dimen._2gkdp))
                .size(dimensionResource(id = R.dimen._15gkdp))
                .wrapContentHeight(align = Alignment.CenterVertically),
            contentScale = ContentScale.Fit
        )
        // The label size is fixed at 16 rather than taken from a parameter. Its start padding
        // provides the gap after the icon.
        TextComposeDp(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen._7gkdp),
                end = dimensionResource(id = R.dimen._7gkdp)
            ),
            text = text,
            size = 16,
        )
    }
}

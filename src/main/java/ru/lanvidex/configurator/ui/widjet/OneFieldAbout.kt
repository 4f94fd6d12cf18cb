/*
 * Draws one label and value row: a gray caption on the left and its value beside it, both 16-size
 * text drawn by TextComposeDp, with the row's top spacing taken from a dimension resource.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R

@Composable
fun OneFieldAbout(
    subtitle: String,
    text: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen._4gkdp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The caption takes 40% of the row width, so captions in stacked rows end at the same
        // place.
        TextComposeDp(
            modifier = Modifier.fillMaxWidth(.4f),
            color = Color.Gray,
            text = subtitle,
            size = 16
        )
        // In a Row, full width here means the width left after the caption; a null value is drawn
        // as empty text, so the caption still shows.
        TextComposeDp(
            modifier = Modifier.fillMaxWidth(1f),
            text = text ?: "",
            size = 16
        )
    }
}

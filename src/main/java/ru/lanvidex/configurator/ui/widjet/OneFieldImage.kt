/*
 * Draws one caption row whose second column is an icon showing a true/false flag. ConstraintLayout
 * places the gray caption and the icon against guidelines. Because the guidelines depend only on
 * the row width and a fixed dimension, stacked rows keep their icons in one column.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R

@Composable
fun OneFieldImage(subtitle: String, exist: Boolean) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen._4gkdp)),

        ) {
        // The icon starts at 55% of the width from the start, whatever the caption's length. With
        // a 400-wide row, that is 220.
        val centerGl = createGuidelineFromStart(.55f)
        // Measured from the absolute left, this inset does not flip when the layout is
        // right-to-left.
        val startPand = createGuidelineFromAbsoluteLeft(dimensionResource(R.dimen._8gkdp))
        val (text, image) = createRefs()

        TextComposeDp(
            modifier = Modifier.constrainAs(text) {
                // The caption and icon are both tied to the parent top, so their top edges line
                // up.
                top.linkTo(parent.top)
                start.linkTo(startPand)
            },
            color = Color.Gray,
            text = subtitle,
            size = 16
        )


        // The exist flag picks which of the two drawables is shown.
        val painterLogo = painterResource(id = if (exist) R.drawable.ic_true else R.drawable.ic_false)

        // The icon is fitted into a square of a fixed dimension, so each icon takes the same
        // space.
        Image(
            painter = painterLogo,
            contentDescription = "",
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(centerGl)
                }
                .size(dimensionResource(R.dimen._11gkdp)),
            contentScale = ContentScale.Fit
        )
    }
}

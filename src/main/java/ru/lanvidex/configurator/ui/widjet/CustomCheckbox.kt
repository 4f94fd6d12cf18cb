/*
 * Draws a checkbox as two stacked images inside a clickable icon button and keeps no state of its
 * own. A click only reports the inverted value, so the caller must store it and pass it back as
 * checked before the picture changes.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import ru.lanvidex.configurator.R

/**
 * Both images take their size from the same dimension resource, so the checked image covers the
 * unchecked one exactly, while the modifier applies only to the button.
 */
@Composable
fun CustomCheckbox(
    modifier: Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // With checked true a click passes false, and with checked false it passes true.
    IconButton(
        onClick = { onCheckedChange(!checked) },
        modifier = modifier
    ) {
        // This image is always composed, so it shows through whenever the checked image is hidden
        // or partway through its exit.
        Image(
            painter = painterResource(id = R.drawable.ic_checkbox_off),
            contentDescription = "Unchecked",
            modifier = Modifier.size(dimensionResource(R.dimen._10gkdp)),
            contentScale = ContentScale.Fit
        )
        // The checked image is drawn over the unchecked one and fades out when cleared
        AnimatedVisibility(
            visible = checked,
            modifier = Modifier,
            exit = shrinkOut(shrinkTowards = Alignment.Center) + fadeOut()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_checkbox_on),
                contentDescription = "Checked",
                modifier = Modifier.size(dimensionResource(R.dimen._10gkdp)),
                contentScale = ContentScale.Fit
            )
        }
    }
}

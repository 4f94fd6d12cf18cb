/*
 * Draws a fixed-height button with a gradient face that can show a spinner instead of its label,
 * plus a wrapper that centres that button in a padded full-width row. CustomButton makes the
 * Material button transparent and removes its content padding, so the inner Box's brush fills the
 * whole button. CustomButtonInBox only adds spacing and forwards onClick and text.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.backgroundColor
import ru.lanvidex.configurator.ui.theme.primaryColor
import ru.lanvidex.configurator.ui.theme.secondaryColor

/**
 * isEnable alone decides whether clicks register. isActive only switches colours, and
 * showProgressButton only swaps the label for a spinner, so a button that is inactive or showing
 * progress still calls onClick while enabled.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "Save",
    isEnable: Boolean = true,
    isActive: Boolean = true,
    showProgressButton: Boolean = false
) {
    // Width can grow past the _60gkdp minimum with longer text, but height stays fixed at _20gkdp,
    // so content must fit that height.
    Button(
        onClick = onClick,
        modifier = modifier
            .widthIn(min = dimensionResource(id = R.dimen._60gkdp))
            .height(dimensionResource(id = R.dimen._20gkdp)),
        enabled = isEnable,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(),

    ) {
        // The inactive branch uses a gradient of one colour repeated twice, which paints flat
        // backgroundColor while keeping a Brush for both cases.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (isActive) Brush.verticalGradient(
                        colors = listOf(
                            secondaryColor,
                            primaryColor,
                        )
                    ) else Brush.verticalGradient(
                        colors = listOf(
                            backgroundColor,
                            backgroundColor,
                        )
                    )
                )
                .clip(RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center,

            ) {
            // The spinner is always white, whatever isActive is.
            if (showProgressButton) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen._4gkdp))
                        .size(dimensionResource(id = R.dimen._15gkdp)),
                    color = Color.White,
                    strokeWidth = dimensionResource(id = R.dimen._1gkdp)
                )
            } else {
                // The label is white on the active gradient and black on the flat inactive face,
                // and maxLines = 1 keeps it to one line inside the fixed height.
                TextComposeDp(
                    color = if (isActive) Color.White else Color.Black,
                    maxLines = 1,
                    text = text,
                    size = 16
                )
            }
        }
    }
}

@Composable
fun CustomButtonInBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "SaveConfiguration"
) {
    // The outer Box spans the full width with _10gkdp above and below, and the child's own
    // align(Center) takes precedence over TopStart.
    Box(
        modifier = modifier
            .padding(top = dimensionResource(id = R.dimen._10gkdp))
            .padding(bottom = dimensionResource(id = R.dimen._10gkdp))
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only onClick and text are passed, so this button is always enabled, active and without a
        // spinner.
        CustomButton(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = dimensionResource(id = R.dimen._10gkdp)),
            onClick = onClick,
            text = text,
        )
    }
}

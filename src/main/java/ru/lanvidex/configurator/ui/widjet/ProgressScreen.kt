/*
 * Draws a full-screen loading overlay: a translucent backdrop that swallows taps, with a centred
 * white rounded card. The card shows the info caption above either a progress bar or a spinner,
 * and percent alone picks which one appears and how full the bar is.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.backgroundTransparent

/**
 * The overlay fills whatever space its parent gives it. The percent argument is a whole-number
 * percentage, and 0 and 100 are treated as having no measurable progress.
 */
@Composable
fun ProgressScreen(
    modifier: Modifier = Modifier,
    info: String = "Загрузка ... ",
    percent: Int = 0,
    onClick: (() -> Unit)? = null
) {
    // The side padding comes after background and clickable, so the backdrop and the tap blocking
    // still reach the edges while the card keeps a margin.
    Box(
        modifier
            .fillMaxSize()
            .background(backgroundTransparent)
            // consumes touches so the content underneath the overlay is not clickable
            .clickable(onClick = {})
            .padding(
                start = dimensionResource(id = R.dimen._8gkdp),
                top = 0.dp,
                end = dimensionResource(id = R.dimen._8gkdp),
                bottom = 0.dp
            )
    ) {
        // Clipping before painting the white background makes the fill follow the rounded corners.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)))
                .background(Color.White)

        ) {
            Column(
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The caption has no bottom padding because the indicator below supplies its
                    // own top padding.
                    TextComposeDp(
                        Modifier
                            .align(Alignment.Center)
                            .padding(
                                start = dimensionResource(id = R.dimen._8gkdp),
                                top = dimensionResource(id = R.dimen._8gkdp),
                                end = dimensionResource(id = R.dimen._8gkdp)
                            ),
                        textAlign = TextAlign.Center,
                        text = info, size = 20
                    )
                }

                // Any other value shows a bar filled to percent/100, so 45 gives 0.45. Both 0 and
                // 100 show an indeterminate spinner instead of an empty or full bar.
                if (percent != 0 && percent != 100) {
                    // The bar has no width modifier, so it keeps its default width and is centred
                    // in the column.
                    LinearProgressIndicator(
                        percent.toFloat() / 100f,
                        Modifier
                            .padding(
                                top = dimensionResource(R.dimen._10gkdp),
                                bottom = dimensionResource(R.dimen._10gkdp)
                            )
                            .align(Alignment.CenterHorizontally),
                    )
                } else
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen._10gkdp),
                                bottom = dimensionResource(R.dimen._10gkdp)
                            )
                            .align(Alignment.CenterHorizontally)
                            .size(dimensionResource(R.dimen._15gkdp))
                    )
            }
        }
    }
}

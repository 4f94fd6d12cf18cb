/*
 * Draws the top section of a dialog as a Column: a Box holding the title and a close image, then a
 * divider and a fixed gap. The title comes from annotatedString when one is given, otherwise from
 * headerText. Both are drawn through TextComposeDp at sizeText. Tapping the close image only calls
 * onClose, and the composable keeps no state of its own.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R

/**
 * Dialog header: a centred title with a close icon pinned to the top end, followed by a divider
 * and spacing. The caller's modifier is applied to the box only.
 */
@Composable
fun CVHeaderDialog(
    modifier: Modifier = Modifier,
    headerText: String,
    onClose: () -> Unit,
    sizeText: Int = 20,
    annotatedString: AnnotatedString? = null,
) {
    // The Column gets a bare Modifier, so sizing or padding from the caller affects only the Box
    // row and never the divider or spacer.
    Column(
        Modifier
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen._8gkdp))
        ) {
            // A non-null annotatedString wins. headerText is still required by the signature but
            // is not shown in that case, and passing null falls back to the plain string.
            if (annotatedString!= null){
                TextComposeDp(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = annotatedString,
                    size = sizeText,
                    textAlign = TextAlign.Center
                )
            }else{
                TextComposeDp(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = headerText,
                    size = sizeText,
                    textAlign = TextAlign.Center
                )
            }
            // The Box draws later children on top, so the icon sits above the centred title where
            // they overlap. Because clickable is applied before padding and size, the tappable
            // area also covers the end padding.
            Image(
                painterResource(R.drawable.ic_cancel),
                contentDescription = "",
                Modifier
                    .align(Alignment.TopEnd)
                    .clickable { onClose()  }
                    .padding(
                        bottom = 0.dp,
                        top = 0.dp,
                        end = dimensionResource(id = R.dimen._5gkdp),
                        start = 0.dp,
                    )
                    .size(dimensionResource(id = R.dimen._13gkdp)),
                contentScale = ContentScale.Fit
            )
        }
        // The start and end padding inset the 1 dp line from the row edges, and the top padding
        // separates it from the title.
        Divider(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen._5gkdp),
                top = dimensionResource(id = R.dimen._8gkdp),
                end = dimensionResource(id = R.dimen._5gkdp)
            ),
            thickness = 1.dp,
            color = Color.LightGray
        )
        // Leaves a fixed vertical gap after the divider, ahead of whatever the surrounding layout
        // places next.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen._10gkdp))
        )
    }
}

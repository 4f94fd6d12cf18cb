/*
 * Draws one tappable grid tile: a rounded, raised Card whose whole area runs onClick, stacking a
 * caption, an optional Glide-loaded model picture and a drawable icon in a Column. BlockModeRead
 * feeds it the tile's name, icon and model, and wraps onClick so that disabled tiles ignore taps.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.lanvidex.configurator.R

/**
 * Grid tile laid out as ItemGridConstraintContent lays it: a caption, the model image when one is
 * given (url or resource), and the tile's icon at the bottom end.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ItemGrid(
    onClick: () -> Unit,
    title: String,
    image: Int,
    imageModel: Any? = null
) {
    // The clickable sits on the Card's modifier, so a tap anywhere on the tile, picture included,
    // reaches onClick.
    Card(
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._3gkdp)),
        elevation = dimensionResource(id = R.dimen._2gkdp),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        // Children are centred by default; the picture and the icon override this with their own
        // start and end alignment.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TextComposeDp(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen._5gkdp),
                        top = dimensionResource(id = R.dimen._5gkdp),
                        end = dimensionResource(id = R.dimen._5gkdp)
                    ),
                text = title,
                size = 18
            )
            // Without an imageModel no picture space is reserved, and the icon follows the caption
            // directly. The model is handed to Glide as is, so anything Glide accepts, such as a
            // url or a resource id, works.
            imageModel?.let {
                GlideImage(
                    model = it,
                    contentDescription = title,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(
                            start = dimensionResource(id = R.dimen._10gkdp),
                            top = dimensionResource(id = R.dimen._10gkdp),
                            bottom = dimensionResource(id = R.dimen._10gkdp)
                        )
                        .width(dimensionResource(id = R.dimen._35gkdp))
                        .height(dimensionResource(id = R.dimen._35gkdp)),
                    contentScale = ContentScale.Fit
                )
            }
            // image must be a drawable resource id, since painterResource loads it; the icon sits
            // at the bottom end of the tile.
            Image(
                painter = painterResource(id = image),
                contentDescription = title,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = dimensionResource(id = R.dimen._5gkdp),
                        bottom = dimensionResource(id = R.dimen._5gkdp)
                    ),
                contentScale = ContentScale.Fit
            )
        }
    }
}

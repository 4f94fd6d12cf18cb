/*
 * Draws one grid item inside a ConstraintLayout scope: a caption, an optional image loaded by
 * Glide from modelImage, and an icon from a drawable resource, each tied to its own reference. The
 * class is itself a composable function that takes a Composer and a change mask, so it can be
 * invoked as layout content. Each call resets the scope before creating references. It also
 * compares the scope's helpers hash before and after composing, and calls onHelpersChanged only
 * when that hash differs.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.bumptech.glide.integration.compose.GlideImage

import ru.lanvidex.configurator.R

/**
 * A null modelImage means no model image is composed, and iconImage is the resource id handed to
 * painterResource.
 */
class ItemGridConstraintContent(
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val text: String,
    private val modelImage: String?,
    private val iconImage: Int
) : @Composable ((Composer, Int) -> Unit) {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The hash is read before reset() so that it holds the previous pass's value for the
        // comparison at the end.
        val helpersHashCode = constraintScope.helpersHashCode
        // Resetting clears earlier references and constraints, so createRefs hands out references
        // in the same order on every pass.
        constraintScope.reset()
        with(constraintScope) {
            // modelImageRef is left unconstrained whenever modelImage is null.
            val (textRef, iconImageRef, modelImageRef) = createRefs()

            // Top padding of the caption
            val gapSize = dimensionResource(id = R.dimen._5gkdp)

            val textModifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen._5gkdp),
                    top = gapSize,
                    end = dimensionResource(id = R.dimen._5gkdp)
                )
                .wrapContentHeight(align = Alignment.CenterVertically)
            // The caption is drawn with size 18.
            TextComposeDp(
                modifier = textModifier.constrainAs(
                    ref = textRef,
                    constrainBlock = textConstraints
                ), text = text, size = 18
            )

            // With a null modelImage no Glide request is made, so only the caption and the icon
            // are laid out.
            if (modelImage != null) {
                val modelImageModifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen._10gkdp),
                        top = dimensionResource(id = R.dimen._10gkdp),
                        bottom = dimensionResource(id = R.dimen._10gkdp)
                    )
                    .width(dimensionResource(id = R.dimen._35gkdp))
                    .height(dimensionResource(id = R.dimen._35gkdp))
                // The model image is positioned relative to the caption
                val constraint = remember(textRef) {
                    // Keyed on textRef, the same constraint block is reused across recompositions
                    // until a different caption reference appears.
                    modelImageConstraints(textRef)
                }
                val constrainedModifier =
                    modelImageModifier.constrainAs(ref = modelImageRef, constrainBlock = constraint)
                // Placeholder, failure and transition are all null, so nothing shows while loading
                // or after a failed load.
                GlideImage(
                    model = modelImage,
                    contentDescription = "",
                    modifier = constrainedModifier,
                    contentScale = ContentScale.Fit,
                    transition = null,
                    loading = null,
                    failure = null,
                    requestBuilderTransform = modelImageTransform
                )
            }
            val iconImageModifier = Modifier.padding(
                end = dimensionResource(id = R.dimen._5gkdp),
                bottom = dimensionResource(id = R.dimen._5gkdp)
            )
            val constrainedIconImageModifier =
                iconImageModifier.constrainAs(ref = iconImageRef, constrainBlock = iconConstraints)
            // The icon is composed in every pass, whether or not the model image exists.
            Image(
                painter = painterResource(id = iconImage),
                contentDescription = "",
                modifier = constrainedIconImageModifier,
                contentScale = ContentScale.Fit
            )
        }

        // If the hash is unchanged, the callback is not invoked.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}

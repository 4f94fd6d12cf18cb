/*
 * Constraint block that centres an element vertically in its parent and starts it at the end edge
 * of the given image reference.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainBesideImage(private val convImg: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(convImg.end)
        }
    }
}

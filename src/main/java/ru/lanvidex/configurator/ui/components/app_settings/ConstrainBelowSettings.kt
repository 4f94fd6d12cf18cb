/*
 * Constraint block for a composable placed under the settings reference. Its top follows the
 * bottom of settings, its bottom follows the given anchor, and its start follows the parent's
 * start.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowSettings(
    private val settings: ConstrainedLayoutReference,
    private val bottomLine: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope): Unit = with(constrainAs) {
        top.linkTo(settings.bottom)
        bottom.linkTo(bottomLine)
        start.linkTo(parent.start)
        // Height stretches to fill the gap between the two vertical links.
        height = Dimension.fillToConstraints
    }
}

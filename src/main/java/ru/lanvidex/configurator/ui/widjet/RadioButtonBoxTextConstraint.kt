/*
 * Links the constrained element's start to the end of reference tx, with no vertical or end links.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RadioButtonBoxTextConstraint(private val tx: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(tx.end)
    }
}

/*
 * Places the constrained element after reference three and links its end to the parent's end,
 * which closes the horizontal chain.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CVBoxRadioFourItem4Constraint(private val three: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(three.end)
        scope.end.linkTo(scope.parent.end)
    }
}

/*
 * Links the constrained element's start to the end of reference two, so that element follows two
 * horizontally.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CVBoxRadioFourItem3Constraint(private val two: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(two.end)
    }
}

/*
 * Constraint block that links the constrained element's start to the parent's start; it holds no
 * state.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope

internal object CVBoxRadioFourItem1Constraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
    }
}

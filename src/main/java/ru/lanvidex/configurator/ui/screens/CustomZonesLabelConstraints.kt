/*
 * Constraint block that places a label just after the end of txNumZones and directly below txWeek.
 * Its other edges are left unconstrained.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CustomZonesLabelConstraints(
    private val txNumZones: ConstrainedLayoutReference,
    private val txWeek: ConstrainedLayoutReference
) : (ConstrainScope)->Unit{

    override fun invoke(constrainScope: ConstrainScope)= with(constrainScope){
        start.linkTo(txNumZones.end)
        top.linkTo(txWeek.bottom)
    }
}

/*
 * Constraint block that pins an element to the parent's start edge, centred vertically because
 * both top and bottom link to the parent.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope

private object CustomZonesFirstConstraints : (ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope)= with(constrainScope){
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
    }
}

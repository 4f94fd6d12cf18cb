/*
 * A speed-dial floating action button built with Jetpack Compose: a main button switches a menu
 * between collapsed and expanded, and the item rows fade and scale in step with that switch.
 * MultiFloatingActionButton owns the single MutableState of MultiFabState and the Transition built
 * from it. It passes both to every SmallFloatingActionButtonRow, so an item click can collapse the
 * menu itself. The menu also collapses on a back press or on a tap on the full-size backdrop. Only
 * the main button's toggle reports the new state through onStateChanged.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.primaryTransparentColor

@Composable
fun MultiFloatingActionButton(
    modifier: Modifier = Modifier,
    fabIcon: Painter,
    items: List<FabItem>,
    showLabels: Boolean = true,
    onStateChanged: ((state: MultiFabState) -> Unit)? = null
) {
    // Held across recompositions and starts collapsed; every collapse or expand in this file
    // writes to this one state object.
    val currentState = remember { mutableStateOf(MultiFabState.COLLAPSED) }
    val stateTransition = updateTransition(currentState.value, label = "")

    // The toggle reads the transition's currentState, which only changes once an animation
    // finishes. So a tap during the expand animation still sees COLLAPSED and writes EXPANDED
    // again, leaving the target unchanged.
    val stateChange: () -> Unit = remember(currentState, stateTransition, onStateChanged) {
        {
            currentState.value =
                if (stateTransition.currentState == MultiFabState.EXPANDED)
                    MultiFabState.COLLAPSED
                else
                    MultiFabState.EXPANDED
            // The callback gets the newly written value, but it is not called when the back
            // handler, the backdrop tap or an item click collapses the menu.
            onStateChanged?.invoke(currentState.value)
        }
    }

    // The main icon turns from 0 to 45 degrees while expanding and back while collapsing, using
    // the same transition as the item rows.
    val rotation by stateTransition.animateFloat(transitionSpec = { tween() }, label = "") { state ->
        if (state == MultiFabState.EXPANDED) 45f else 0f
    }

    // Enabled only while expanded, so a back press in the collapsed state falls through to the
    // next handler.
    BackHandler(
        enabled = currentState.value == MultiFabState.EXPANDED
    ){
        currentState.value = MultiFabState.COLLAPSED
    }

    // While expanded, a tap anywhere outside the buttons collapses the menu
    val modifierColaps =
        if(currentState.value == MultiFabState.EXPANDED )
            // Setting indication to null keeps the backdrop tap from showing a ripple, and the
            // caller's modifier is kept in both branches.
            modifier.fillMaxSize().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ){
                currentState.value = MultiFabState.COLLAPSED
            }
        else
            modifier.fillMaxSize()

    Box(
        modifier = modifierColaps,
        contentAlignment = Alignment.BottomEnd
    ) {
        // The menu area has a fixed height from a dimension resource, and its contents are
        // anchored to the bottom-right corner.
        Box(
            modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen._200gkdp)),
            contentAlignment = Alignment.BottomEnd){

            // The translucent circle behind the buttons is drawn only while expanded and
            // disappears at once on collapse, with no animation.
            if (currentState.value == MultiFabState.EXPANDED) {
                val radius = dimensionResource(R.dimen._120gkdp)
                Canvas(modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {  }) {
                    // The offsets are raw pixels, not dp, while the radius is converted from dp
                    // through toPx, so the circle's position relative to its size changes with
                    // screen density.
                    translate(left = 150f, top = 300f) {
                        scale(scaleX = 5f, scaleY = 5f) { }
                        drawCircle(
                            color = primaryTransparentColor,
                            radius = radius.toPx()
                        )
                    }
                }
            }
            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                // Rows are laid out top to bottom in list order above the main button, each
                // followed by a fixed spacer.
                for (item in items) {
                    SmallFloatingActionButtonRow(item, showLabels, stateTransition, currentState)
                    Spacer(Modifier.height(dimensionResource(R.dimen._8gkdp)))
                }
                FloatingActionButton(
                    onClick = { stateChange() }
                ) {
                    Icon(
                        painter = fabIcon,
                        contentDescription = null,
                        modifier = Modifier.rotate(rotation)
                    )
                }
            }
        }
    }
}

@Composable
fun SmallFloatingActionButtonRow(
    item: FabItem,
    showLabel: Boolean,
    stateTransition: Transition<MultiFabState>,
    currentState: MutableState<MultiFabState>
) {
    // Both values are 1 when expanded and 0 when collapsed. Scaling changes only how a row is
    // drawn, so collapsed rows still take up layout space in the column.
    val alpha by stateTransition.animateFloat(transitionSpec = { tween() }, label = "") { state ->
        if (state == MultiFabState.EXPANDED) 1f else 0f
    }
    val scale by stateTransition.animateFloat(label = "") { state ->
        if (state == MultiFabState.EXPANDED) 1f else 0f
    }
    // animateFloatAsState runs a second animation on values the transition already animates, so
    // each row lags slightly behind the transition.
    Row(
        modifier = Modifier
            .alpha(alpha = animateFloatAsState(alpha, label = "").value)
            .scale(scale = animateFloatAsState(scale, label = "").value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When shown, the label is clickable too and does the same thing as the small button.
        if (showLabel) {
            TextComposeDp(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen._2gkdp),
                        end = dimensionResource(R.dimen._5gkdp),
                        bottom = dimensionResource(R.dimen._2gkdp)
                    )
                    .clickable {
                        // The item's action runs first, and only then does the menu collapse.
                        item.onFabItemClicked()
                        currentState.value = MultiFabState.COLLAPSED
                    },
                text = item.label,
                color = Color.White,
                size = 16
            )

        }
        // Using the label as the content description keeps the button described for accessibility
        // even when showLabels is false.
        FloatingActionButton(
            onClick = {
                item.onFabItemClicked()
                currentState.value = MultiFabState.COLLAPSED
            },
            modifier = Modifier
                .size(dimensionResource(R.dimen._25gkdp))
                .padding(dimensionResource(R.dimen._2gkdp)),
            shape = CircleShape
        ) {
            Icon(
                painter = item.icon,
                contentDescription = item.label,
                tint = Color.Black
            )

        }
    }
}

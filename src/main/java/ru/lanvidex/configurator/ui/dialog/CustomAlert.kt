/*
 * Shows a modal warning dialog with a header, a message body and a confirm button that stays
 * locked for a few seconds. CustomAlert builds the card layout and forwards dismiss and confirm
 * events to the caller's optional callbacks. CustomButtonWithTimer holds its own countdown state,
 * which is recreated each time the button enters composition.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.TextComposeDp

@Composable
fun CustomAlert(
    onDismiss: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    annotatedString: AnnotatedString? = null,
    text: String = "",
) {
    // Both back or outside-tap dismissal and the header's close action call onDismiss. The dialog
    // keeps no visibility state, so the caller hides it by no longer composing CustomAlert.
    Dialog(
        onDismissRequest = {
            onDismiss?.invoke()
        }
    ) {
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen._5gkdp))
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CVHeaderDialog(Modifier, "Внимание", {
                    onDismiss?.invoke()
                })
                // annotatedString wins when present. text is shown only when annotatedString is
                // null, so the empty default gives an empty body.
                if (annotatedString != null){
                    TextComposeDp(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen._10gkdp),
                                end = dimensionResource(R.dimen._5gkdp)
                            ),
                        text = annotatedString,
                        size = 18
                    )
                } else {
                    TextComposeDp(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen._10gkdp),
                                end = dimensionResource(R.dimen._5gkdp)
                            ),
                        text = text,
                        size = 18
                    )
                }
                // Pressing the button only invokes onConfirm, so closing the dialog after a
                // confirm is also up to the caller.
                CustomButtonWithTimer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp))
                        .padding(
                            start = dimensionResource(R.dimen._4gkdp),
                            top = dimensionResource(R.dimen._15gkdp),
                            end = dimensionResource(R.dimen._4gkdp),
                            bottom = dimensionResource(R.dimen._10gkdp)
                        ),
                    onClick = {
                        onConfirm?.invoke()
                    },
                    text = "Удалить"
                )
            }
        }
    }
}

// Button stays disabled and shows a countdown until the timer runs out.
@Composable
private fun CustomButtonWithTimer(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String = "SaveConfiguration",
    time: Int = 5,
) {
    // remember reads time only on first composition, so later changes to time are ignored while
    // the button stays composed.
    val timer = remember { mutableIntStateOf(time) }
    val isEnableTimer = remember { mutableStateOf(true) }
    if (isEnableTimer.value) {
        // Keyed on Unit, the effect starts once. When the flag turns false this branch leaves
        // composition and the finished effect is disposed, not restarted.
        LaunchedEffect(Unit) {
            // With time 5 the loop takes five one-second steps from 5 to 0. A time of 0 or less
            // skips the loop and unlocks the button at once.
            while (timer.intValue > 0) {
                delay(1000)
                timer.intValue = timer.intValue - 1
            }
            isEnableTimer.value = false
        }
    }

    CustomButton(
        modifier = modifier,
        onClick = onClick,
        text = if (isEnableTimer.value) "$text (${timer.intValue})" else text,
        isEnable = !isEnableTimer.value,
        isActive = !isEnableTimer.value
    )
}

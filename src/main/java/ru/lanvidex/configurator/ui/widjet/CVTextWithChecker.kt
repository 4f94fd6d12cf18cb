/*
 * Three composables each draw a gray label of size 16 beside a checkbox, inside a full-width
 * ConstraintLayout with top padding. The first overload owns its state through a MutableState: it
 * flips the state on click, then reports the new value. The other two take the checked flag as a
 * plain Boolean and only pass clicks on to the callback, so the caller must store the new value
 * and recompose before the box changes. In every variant the label's top and bottom are linked to
 * the checkbox's, which centers the text on the box vertically.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.foregroundColor
import ru.lanvidex.configurator.ui.theme.primaryColor

/**
 * Kotlin picks this overload only when checked is given as a MutableState<Boolean>; passing a
 * plain Boolean selects the next one.
 */
@Composable
fun CVTextWithChecker(
    modifier: Modifier = Modifier,
    checked: MutableState<Boolean>,
    text: String = "Checked info",
    callback: ((Boolean)->Unit)? = null,
    isEnable: Boolean = true
) {


    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen._5gkdp))
    ) {
        // The checkbox starts at 80% of the row width, so on a 400dp row it begins at 320dp and
        // the label gets the space to its left.
        val anchor = createGuidelineFromStart(0.8f)
        val (txt, check) = createRefs()


            TextComposeDp(
                modifier= Modifier
                    .padding(start = dimensionResource(id = R.dimen._10gkdp))
                    .constrainAs(txt) {
                        top.linkTo(check.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(check.bottom)
                    },
                color = Color.Gray,
                text = text,
                size = 16
            )


        // The handler ignores the value the Checkbox passes in and negates checked.value itself.
        // The state is written before the callback runs, so the callback receives the new value.
        // When isEnable is false, the Material Checkbox takes no clicks and draws in the disabled
        // colors.
        Checkbox(
            checked = checked.value,
            onCheckedChange = { checked.value = !checked.value
                callback?.invoke(checked.value)
                              },
            modifier = Modifier
                .constrainAs(check) {
                    top.linkTo(parent.top)
                    start.linkTo(anchor)
                    bottom.linkTo(txt.bottom)
                },
            enabled = isEnable,
            colors = CheckboxDefaults.colors(
                checkedColor = foregroundColor,
                uncheckedColor = Color.Gray,
                checkmarkColor = primaryColor,
                disabledColor = Color.Gray,
                disabledIndeterminateColor = Color.Black
            )
        )
    }
}

/**
 * Here a disabled row is not greyed out. CustomCheckbox still takes clicks, but when enableChecked
 * is false the click never reaches callback, so the box stays as the caller set it.
 */
@Composable
fun CVTextWithChecker(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    text: String = "Checked info",
    callback: ((Boolean)->Unit)? = null,
    enableChecked: Boolean = true
) {

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen._5gkdp))
    ) {
        createGuidelineFromStart(0.8f)
        val (txt, check) = createRefs()

            TextComposeDp(
                modifier= Modifier
                    .constrainAs(txt) {
                        top.linkTo(check.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(check.bottom)
                    },
                color = Color.Gray,
                text = text,
                size = 16
            )


        // The box is pinned to the parent's end edge, so it sits flush right no matter how long
        // the label is.
        CustomCheckbox(
            modifier = Modifier
                .constrainAs(check) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(txt.bottom)
                },
            checked = checked,
            onCheckedChange = {
                if (enableChecked) {
                    // The value comes from CustomCheckbox, so the caller decides whether to store
                    // it and pass it back in checked.
                    callback?.invoke(it)
                }
            }
        )
    }
}

/**
 * This is the mirrored layout: the box comes first at the start edge, and the label follows after
 * 8-unit padding. Every click is passed on, since this variant has no enable flag.
 */
@Composable
fun CVCheckerWithText(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    text: String = "Checked info",
    callback: ((Boolean)->Unit)? = null
) {

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen._5gkdp))
    ) {
        val (txt, check) = createRefs()

        CustomCheckbox(
            modifier = Modifier
                .constrainAs(check) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The box is linked to the parent's top and bottom, so its height sets the row
                    // height, and the label centers on it.
                    bottom.linkTo(parent.bottom)
                },
            checked = checked,
            onCheckedChange = {
                callback?.invoke(it)
            }
        )


        TextComposeDp(
            modifier= Modifier
                .padding(start = dimensionResource(id = R.dimen._8gkdp))
                .constrainAs(txt) {
                    top.linkTo(check.top)
                    start.linkTo(check.end)
                    bottom.linkTo(check.bottom)
                },
            color = Color.Gray,
            text = text,
            size = 16
        )

    }
}

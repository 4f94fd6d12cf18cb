/*
 * Two overloads of a full-width, fixed-height Material TextField that share black size-18 text, a
 * gray size-12 label and a foregroundColor background. Both are controlled fields: they show the
 * value they are given and only report edits through onValueChange. The first takes a nullable
 * string and picks a number or text keyboard. The second reads a MutableState and accepts a visual
 * transformation.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.foregroundColor
import ru.lanvidex.configurator.utils.getTextDp

/**
 * A null value is shown as an empty field. Because isNumber defaults to true, callers get a number
 * keyboard unless they pass false.
 */
@Composable
fun CustomTextFiled(
    modifier: Modifier = Modifier,
    label: String,
    value: String?,
    onValueChange: (String) -> Unit,
    isNumber: Boolean = true
) {
    // Padding comes after height, so the top inset is taken out of the fixed height rather than
    // added to it.
    val mMod = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen._35gkdp))
        .padding(top = dimensionResource(R.dimen._5gkdp))

    val mTextStyle = TextStyle(
        color = Color.Black,
        fontSize = getTextDp(18),
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

    // Edits go straight to the caller, so the text changes only when the caller passes a new value
    // back in.
    TextField(
        value = value ?: "",
        onValueChange = onValueChange,
        textStyle = mTextStyle,
        label = {
            TextComposeDp(
                text = label,
                color = Color.Gray,
                size = 12
            )
        },
        modifier = mMod,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = foregroundColor),
        keyboardOptions = if (isNumber) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions(keyboardType = KeyboardType.Text)
    )
}

/**
 * value.value is read but never assigned here, so onValueChange must update that state for typed
 * text to appear.
 */
@Composable
fun CustomTextFiled(
    modifier: Modifier = Modifier,
    label: String,
    value: MutableState<String>,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Unlike the first overload, this one also insets the start and end edges.
    val mMod = modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen._35gkdp))
        .padding(
            start = dimensionResource(R.dimen._7gkdp),
            end = dimensionResource(R.dimen._7gkdp),
            top = dimensionResource(R.dimen._5gkdp)
        )

    val mTextStyle = TextStyle(
        color = Color.Black,
        fontSize = getTextDp(18),
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )

    // No keyboardOptions are passed, so the TextField default keyboard is used.
    TextField(
        value = value.value,
        onValueChange = { v -> onValueChange.invoke(v) },
        textStyle = mTextStyle,
        label = {
            TextComposeDp(
                text = label,
                color = Color.Gray,
                size = 12
            )
        },
        modifier = mMod,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = foregroundColor),
        visualTransformation = visualTransformation
    )
}

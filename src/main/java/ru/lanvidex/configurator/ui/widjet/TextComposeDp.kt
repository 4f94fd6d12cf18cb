/*
 * Renders a string or an AnnotatedString through the Material Text composable with the default
 * font family, a normal or bold weight chosen by a flag, and a font size from getTextDp for the
 * given integer size. Both overloads build the same style and pass modifier, color, alignment and
 * line limit straight through. By default, text is black, start-aligned and has no line limit.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ru.lanvidex.configurator.utils.getTextDp

@Composable
fun TextComposeDp(modifier: Modifier = Modifier, color: Color = Color.Black, isNormal: Boolean = true, textAlign: TextAlign = TextAlign.Start,
                  maxLines:Int = Int.MAX_VALUE, text: String, size:Int) {
    val family = FontFamily.Default
    // Setting isNormal to false is the only way to get a weight other than normal, and it always
    // gives bold.
    val weight = if (isNormal) FontWeight.Normal else FontWeight.Bold
    val textstyle = TextStyle(
        fontSize = getTextDp(fontSize = size),
        fontWeight = weight,
        fontFamily = family,
    )
    Text(text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        style = textstyle
    )
}

/**
 * Same as the String overload, but spans inside the AnnotatedString can override this base style
 * over their own ranges.
 */
@Composable
fun TextComposeDp(modifier: Modifier = Modifier, color: Color = Color.Black, isNormal: Boolean = true, textAlign: TextAlign = TextAlign.Start,
                  maxLines:Int = Int.MAX_VALUE, text: AnnotatedString, size:Int) {
    val family = FontFamily.Default
    val weight = if (isNormal) FontWeight.Normal else FontWeight.Bold
    val textstyle = TextStyle(
        fontSize = getTextDp(fontSize = size),
        fontWeight = weight,
        fontFamily = family,
    )
    Text(text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        style = textstyle
    )
}

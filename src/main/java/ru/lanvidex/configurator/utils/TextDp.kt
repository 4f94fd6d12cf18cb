package ru.lanvidex.configurator.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Font size given in dp rather than sp, so text keeps its size whatever the system font scale.
 */
@Composable
fun getTextDp(fontSize: Int): TextUnit = with(LocalDensity.current) { fontSize.dp.toSp() }

/**
 * Shorthand for getTextDp(this), e.g. 14.textDp; composable because it reads LocalDensity.
 */
val Int.textDp: TextUnit
    @Composable @JvmName("textDpOfInt") get() = getTextDp(this)

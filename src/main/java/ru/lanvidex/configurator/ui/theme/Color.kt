/*
 * Shared Compose color constants, each written as a 32-bit ARGB value whose top byte is alpha, so
 * 0xFF means fully opaque.
 */
package ru.lanvidex.configurator.ui.theme

import androidx.compose.ui.graphics.Color

val colorStatusBar = Color(0xFF111111)
val primaryColor = Color(0xFF5C0318)
val backgroundColor = Color(0xFFDADADA)
val secondaryColor = Color(0xFFDD0505)
val surfaceColor = Color(0xFFFFFFFF)
val foregroundColor = Color(0xFFF1F1F1)
val colorRed = Color(0xFF8B0423)
val lightRed = Color(0xFFFF8A8A)
/**
 * These near-black colors differ only in alpha: 0x5E is about 37% opacity, 0xB3 about 70%, 0x33
 * about 20%.
 */
val backgroundTransparent = Color(0x5E050505)
val primaryTransparentColor = Color(0xB3050505)
val testTransparentColor = Color(0x33050505)
val transparent = Color(0x00000000)

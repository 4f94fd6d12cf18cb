package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import ru.lanvidex.configurator.R

// Black refresh icon used by the scan screen
internal val lambda1: @Composable () -> Unit =
    { Icon(painterResource(id = R.drawable.ic_refresh), "", tint = Color.Black) }

package ru.lanvidex.configurator.ui.compose_function

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Holds the activity in the given orientation while this composable is in composition, and gives
 * back the orientation it had before when it leaves.
 */
@Composable
fun LockScreenOrientation(orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
    val context = LocalContext.current
    // Keyed on orientation. A new value first runs onDispose, which restores the saved
    // orientation, then saves and sets again.
    DisposableEffect(orientation) {
        // When the context is not itself an Activity, nothing is locked and nothing is restored.
        val activity = context as? Activity
        val original = activity?.requestedOrientation
        activity?.requestedOrientation = orientation
        onDispose {
            if (activity != null && original != null) activity.requestedOrientation = original
        }
    }
}

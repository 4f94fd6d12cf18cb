/*
 * Back-press callback that shows a short exit-hint toast and sets the shared backPressed state to
 * true for Compose readers.
 */
package ru.lanvidex.configurator.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class BackPressHandler(
    private val context: Context,
    private val backPressed: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        Toast.makeText(context, "Для выхода нажмите еще раз", Toast.LENGTH_SHORT).show()
        backPressed.value = true
    }
}

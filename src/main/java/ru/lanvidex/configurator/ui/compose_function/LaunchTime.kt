/*
 * Runs a clock on a shared string: once per second it parses the value as yyyy-MM-dd HH:mm:ss,
 * adds one second through Calendar and writes the result back for every reader of that state.
 */
package ru.lanvidex.configurator.ui.compose_function

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun LaunchTime(updateTime: MutableState<String>) {
    LaunchedEffect(Unit) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        while (true) {
            val value = updateTime.value
            // A blank value leaves the clock idle until a time is written.
            if (value.isNotBlank()) {
                val date = formatter.parse(value)
                if (date != null) {
                    Calendar.getInstance().apply {
                        time = date
                        add(Calendar.SECOND, 1)
                        updateTime.value = formatter.format(time)
                    }
                }
            }
            delay(1000)
        }
    }
}

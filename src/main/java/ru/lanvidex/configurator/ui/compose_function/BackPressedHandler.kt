/*
 * Intercepts system back presses while this composable is composed. While the state flag is false
 * it calls the given handler; once the flag is true it unregisters itself, passes the press on to
 * the dispatcher, then runs the optional callback.
 */
package ru.lanvidex.configurator.ui.compose_function

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun BackPressedHandler(
    onBackPressedCallBack: () -> Unit,
    state: MutableState<Boolean> = mutableStateOf(false),
    function: (()->Unit)? = null
) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (state.value) {
                    // The callback is removed before re-dispatching; otherwise onBackPressed would
                    // call this same callback again.
                    this.remove()
                    dispatcher?.onBackPressed()
                    function?.invoke()
                } else {
                    onBackPressedCallBack()
                }
            }
        }
    }
    // Keyed on the dispatcher, so a new dispatcher gets the callback, and disposal detaches it.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)

        onDispose {
            backCallback.remove()
        }
    }
}

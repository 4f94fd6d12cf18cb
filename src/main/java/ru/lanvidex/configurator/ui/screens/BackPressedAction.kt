/*
 * Wraps a back-press callback as a function object that forwards each call.
 */
package ru.lanvidex.configurator.ui.screens

private class BackPressedAction(
    private val backPressed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        backPressed()
    }
}

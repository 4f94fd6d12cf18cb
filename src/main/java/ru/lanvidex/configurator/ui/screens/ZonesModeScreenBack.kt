/*
 * Back callback that forwards to backPressed with no handling of its own.
 */
package ru.lanvidex.configurator.ui.screens

private class ZonesModeScreenBack(private val backPressed: () -> Unit) : () -> Unit {
    override fun invoke() {
        backPressed()
    }
}

package ru.lanvidex.configurator.ui.screens

/**
 * Forwards the call to backPressed unchanged.
 */
private class ZonesScreenBackPressed(private val backPressed:()->Unit): ()->Unit{
    override fun invoke() {
        backPressed()
    }
}

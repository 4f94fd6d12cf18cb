/*
 * Wraps a back-press callback so it can be passed along as a plain function object.
 */
package ru.lanvidex.configurator.ui.screens

internal class ZonesScreenBackPressed(private val backPressed:()->Unit): ()->Unit{
    override fun invoke() {
        backPressed()
    }
}

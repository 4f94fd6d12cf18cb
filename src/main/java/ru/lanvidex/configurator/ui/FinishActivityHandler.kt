/*
 * No-argument callback that finishes the given MainActivity when invoked.
 */
package ru.lanvidex.configurator.ui

internal class FinishActivityHandler(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}

/*
 * Forwards close clicks to onClickClose, or does nothing if null.
 */
package ru.lanvidex.configurator.ui.dialog

internal class DialogEditKeyCloseAction(
    private val onClickClose: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClickClose?.invoke()
    }
}

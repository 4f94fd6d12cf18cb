/*
 * Click callback that passes its fixed position to onChoose and does nothing when onChoose is
 * null.
 */
package ru.lanvidex.configurator.ui.widjet

internal class RadioButtonBoxClickAction(
    private val onChoose: ((Int) -> Unit)?,
    private val position: Int,
): () -> Unit {
    override fun invoke() {
        onChoose?.invoke(position)
    }

}

/*
 * Callable click handler that tags the button's mode with the controller id, then hands that mode
 * to openModeListener.
 */
package ru.lanvidex.configurator.ui.screens

import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class OpenModeClick(
    private val button : ItemBlockButton,
    private val idController: Int,
    private val openModeListener: (ItemOpenMode) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Changes the button's own type object in place.
        button.type.id = idController
        openModeListener.invoke(button.type)
    }

}

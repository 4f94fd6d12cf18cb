package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode

// Opens the button's mode, tagged with the button's id, if the button is active
internal class ItemButtonClick(
    private val button: ItemBlockButton,
    private val onOpenMode: (ItemOpenMode) -> Unit
) : () -> Unit {
    override fun invoke() {
        // apply writes the id into the shared mode object itself, so the caller receives that same
        // instance tagged with this button.
        if (button.isActive) onOpenMode(button.type.apply { id = button.id })
    }
}

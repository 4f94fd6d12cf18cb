/*
 * Forwards the chosen pointer value to the view model as a SavePointer intent.
 */
package ru.lanvidex.configurator.ui.components.app_settings

internal class SavePointerSelected(private val viewModel: AppSettingsViewModel) : (Int) -> Unit {
    override fun invoke(pointer: Int) = viewModel.processIntents(AppSettingsIntent.SavePointer(pointer))
}

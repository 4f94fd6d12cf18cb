/*
 * Forwards a selected format-key value to the view model as a SaveFormatKeys intent.
 */
package ru.lanvidex.configurator.ui.components.app_settings

internal class FormatKeysSelected(private val viewModel: AppSettingsViewModel) : (Int) -> Unit {
    override fun invoke(formatKeys: Int) = viewModel.processIntents(AppSettingsIntent.SaveFormatKeys(formatKeys))
}

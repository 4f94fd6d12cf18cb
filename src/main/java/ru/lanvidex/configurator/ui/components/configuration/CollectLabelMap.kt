/*
 * Reducer that stores the given map of Int keys to String–Boolean pairs as tableKey and hides
 * progress.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal class CollectLabelMap(
    private val map: MutableMap<Int, Pair<String, Boolean>>
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(showProgress = false, tableKey = map)
    }
}

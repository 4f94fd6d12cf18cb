package ru.lanvidex.configurator.ui.components.configuration

/**
 *  Редьюсер для изменения режима отображения индикатора. <br>
 *  @param state состояние.
 */
internal class ProgressKeysReducer(private val state: Boolean) :
    Reducer<ConfigurationViewState> {
    override fun invoke(viewState: ConfigurationViewState): ConfigurationViewState {
        // One flag drives both indicators, so progressKeys and aboutProgress are always set to the
        // same value.
        return viewState.copy(showProgress = state, process = state)
    }
}

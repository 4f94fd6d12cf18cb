package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Редьюсер для изменения режима отображения состояния открытия. <br>
 * @param mode режим открытия.
 */
internal class OpenModeReducer(private val mode: ItemOpenMode) :
    Reducer<ConfigurationViewState> {
    override fun invoke(viewState: ConfigurationViewState): ConfigurationViewState {
        // Changes only openMode; every other field of the view state is carried over unchanged.
        return viewState.copy(openMode = mode)
    }
}

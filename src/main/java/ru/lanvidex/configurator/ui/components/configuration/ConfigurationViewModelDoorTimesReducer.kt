/*
 * Stores the door times reply in state and clears the process flag; unlike most sibling reducers
 * it leaves showProgress untouched.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto

internal class ConfigurationViewModelDoorTimesReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * The whole DTO is kept, not one field of it, and the cast throws if base is another type.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        process = false,
        doorTimesDto = (base as DoorTimesDto)
    )
}

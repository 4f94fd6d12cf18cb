package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.respose.EventWrapper

internal class NetConfSetupAccessUpdate(
    private val event: EventWrapper<BaseConfiguration>
) : (NetConfViewState) -> NetConfViewState {

    // The event payload is expected to be a non-null ConfigMode here
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        configMode = event.data as ConfigMode
    )
}

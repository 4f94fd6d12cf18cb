/*
 * Packs two connection states, a configuration and two counts into one five-element tuple, so they
 * can travel onward together as a single value.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.utils.NTuple5
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Being suspend, it can only be called from a coroutine or another suspend function; the tuple
 * keeps argument order, so controllers is fourth and zones fifth.
 */
internal suspend fun toConnectingTuple(
    configLoaded: ConnectionState,
    drawerLoaded: ConnectionState,
    base: BaseConfiguration,
    controllers: Int,
    zones: Int
): NTuple5<ConnectionState, ConnectionState, BaseConfiguration, Int, Int> = NTuple5(
    configLoaded,
    drawerLoaded,
    base,
    controllers,
    zones
)

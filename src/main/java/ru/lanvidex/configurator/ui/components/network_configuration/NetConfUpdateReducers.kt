/*
 * Builds state transforms for the configuration screen, one per kind of update reply plus one for
 * a failed update. Each is a lambda over NetConfViewState that yields the next state when run on
 * the current one.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb

/**
 * Reducers for the results of a configuration update: each one ends the
 * progress; the re-read section replaces the one in the state.
 */
internal fun configNetworkReducer(result: ConfigNetwork): NetConfViewState.() -> NetConfViewState =
    { copy(showProgress = false, configNetwork = result) }

internal fun configModeReducer(result: ConfigMode): NetConfViewState.() -> NetConfViewState =
    { copy(showProgress = false, configMode = result) }

internal fun configControllerReducer(result: ConfigController): NetConfViewState.() -> NetConfViewState =
    { copy(showProgress = false, configController = result) }

/**
 * The Z5R web network result goes into the same configNetwork field as a ConfigNetwork, so that
 * field's type accepts both.
 */
internal fun configNetworkZ5RWebReducer(result: ConfigNetworkZ5RWeb): NetConfViewState.() -> NetConfViewState =
    { copy(showProgress = false, configNetwork = result) }

internal fun configModeZ5rWebReducer(result: ConfigModeZ5rWeb): NetConfViewState.() -> NetConfViewState =
    { copy(showProgress = false, configMode = result) }

/**
 * On failure only the progress flag drops, and every loaded section stays as it was.
 */
internal val updateErrorReducer: NetConfViewState.() -> NetConfViewState = { copy(showProgress = false) }

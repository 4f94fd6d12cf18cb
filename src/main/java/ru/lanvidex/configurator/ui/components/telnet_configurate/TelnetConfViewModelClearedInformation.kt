/*
 * Closes an open item view: each paired mode clears its section's data and steps openMode back, to
 * NONE for a standalone mode or to CONTROLLER for its CONTROLLER_ variant. After any mode,
 * including those matched by else, the command use case is executed, because also runs on the
 * result of the whole when.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.use_case.UseCase

internal suspend fun TelnetConfViewModel.clearedInformationBody(mode: ItemOpenMode) = when (mode) {
    ItemOpenMode.CONTROLLER_MONITOR, ItemOpenMode.MONITOR -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.MONITOR) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            },
            monitorEvents = null,
            monitorHead = null
        )
    }

    // Keys and events branches also hide progress; monitor, zones and params leave showProgress as
    // it was.
    ItemOpenMode.CONTROLLER_KEYS, ItemOpenMode.KEYS -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.KEYS) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            },
            keys = null,
            showProgress = false
        )
    }

    // Events also resets pageEvents to 0.
    ItemOpenMode.CONTROLLER_EVENTS, ItemOpenMode.EVENTS -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.EVENTS) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            },
            showProgress = false,
            pageEvents = 0,
            events = null
        )
    }

    ItemOpenMode.CONTROLLER_ZONES, ItemOpenMode.ZONES -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.ZONES) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            },
            timeZones = null
        )
    }

    ItemOpenMode.CONTROLLER_ZONES_MODE, ItemOpenMode.ZONES_MODE -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.ZONES_MODE) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            },
            modeZonesWeek = null,
            modeController = null
        )
    }

    // Params only moves openMode back and clears no data.
    ItemOpenMode.CONTROLLER_PARAMS, ItemOpenMode.PARAMS -> setState {
        copy(
            openMode = if (mode == ItemOpenMode.PARAMS) {
                ItemOpenMode.NONE
            } else {
                ItemOpenMode.CONTROLLER
            }
        )
    }

    else -> {}
}.also { sendCommandSocketBaseUseCase.execute() }

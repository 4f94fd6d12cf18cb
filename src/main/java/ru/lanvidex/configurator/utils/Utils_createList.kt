/*
 * Builds the six tiles of the advanced settings grid, in a fixed order: properties, time zones,
 * modes, keys, events and event monitor.
 */
package ru.lanvidex.configurator.utils

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * `isController` switches every tile's open mode to its CONTROLLER_ counterpart, and all tiles
 * share the same `isActive` value. The events and monitor tiles use the same icon and differ only
 * by name and mode.
 */
fun createAdvancedGrid(isActive: Boolean, isController: Boolean = false): List<ItemBlockButton> =
    listOf(
        ItemBlockButton(
            iconImage = R.drawable.ic_controller,
            name = "Свойства контроллера",
            type = if (isController) ItemOpenMode.CONTROLLER_PARAMS else ItemOpenMode.PARAMS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_zones,
            name = "Временные зоны",
            type = if (isController) ItemOpenMode.CONTROLLER_ZONES else ItemOpenMode.ZONES,
            isActive = isActive
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_zone_access,
            name = "Режимы",
            type = if (isController) ItemOpenMode.CONTROLLER_ZONES_MODE else ItemOpenMode.ZONES_MODE,
            isActive = isActive
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_key,
            name = "Ключи",
            type = if (isController) ItemOpenMode.CONTROLLER_KEYS else ItemOpenMode.KEYS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_events,
            name = "События",
            type = if (isController) ItemOpenMode.CONTROLLER_EVENTS else ItemOpenMode.EVENTS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_events,
            name = "Монитор событий",
            type = if (isController) ItemOpenMode.CONTROLLER_MONITOR else ItemOpenMode.MONITOR,
            isActive = isActive
        )

    )

package ru.lanvidex.configurator.utils

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Every tile shares the same isActive flag; isController only switches each tile between its
 * CONTROLLER_ mode and its plain mode.
 */
fun createAdvancedGrid(isActive: Boolean, isController: Boolean = false): List<ItemBlockButton> =
    listOf(
        ItemBlockButton(
            iconId = R.drawable.ic_controller,
            text = "Свойства контроллера",
            mode = if (isController) ItemOpenMode.CONTROLLER_PARAMS else ItemOpenMode.PARAMS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconId = R.drawable.ic_zones,
            text = "Временные зоны",
            mode = if (isController) ItemOpenMode.CONTROLLER_ZONES else ItemOpenMode.ZONES,
            isActive = isActive
        ),
        ItemBlockButton(
            iconId = R.drawable.ic_zone_access,
            text = "Режимы",
            mode = if (isController) ItemOpenMode.CONTROLLER_ZONES_MODE else ItemOpenMode.ZONES_MODE,
            isActive = isActive
        ),
        ItemBlockButton(
            iconId = R.drawable.ic_key,
            text = "Ключи",
            mode = if (isController) ItemOpenMode.CONTROLLER_KEYS else ItemOpenMode.KEYS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconId = R.drawable.ic_events,
            text = "События",
            mode = if (isController) ItemOpenMode.CONTROLLER_EVENTS else ItemOpenMode.EVENTS,
            isActive = isActive
        ),
        ItemBlockButton(
            iconId = R.drawable.ic_events,
            text = "Монитор событий",
            mode = if (isController) ItemOpenMode.CONTROLLER_MONITOR else ItemOpenMode.MONITOR,
            isActive = isActive
        )

    )

/*
 * Packs the connection flag, pointer, format and configuration into one NTuple4 for a single flow
 * value.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

internal suspend fun collectDataTuple(
    connect: Boolean,
    pointer: Int,
    format: Int,
    data: BaseConfiguration?
) =
    NTuple4(connect, pointer, format, data)

/*
 * Bundles the connection flag, pointer, format and data into one NTuple4, in the order the
 * connecting collector destructures them.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

internal fun NetConfViewModelInitConnectingTuple(
    connect: Boolean, pointer: Int, format: Int, data: BaseConfiguration?
): NTuple4<Boolean, Int, Int, BaseConfiguration?> = NTuple4(connect, pointer, format, data)

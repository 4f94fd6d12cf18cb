/*
 * Builds the four-value tuple that BLEConfViewModelInitConnectingCollector destructures, in the
 * order connection flag, pointer, format, then data, which may be null.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

internal fun BLEConfViewModelInitConnectingTuple( connect : Boolean,  pointer : Int,  format : Int,  data : BaseConfiguration? ) = NTuple4(connect, pointer, format, data)

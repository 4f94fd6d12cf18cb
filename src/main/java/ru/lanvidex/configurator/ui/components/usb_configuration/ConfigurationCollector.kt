package ru.lanvidex.configurator.ui.components.usb_configuration

import kotlinx.coroutines.flow.FlowCollector

import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Applies each combined emission to the view model.
 */
internal class ConfigurationCollector(val model: UsbConfigViewModel) :
    FlowCollector<NTuple4<Boolean, Int, Int, BaseConfiguration?>> {
    // combine delivers the last data again with every connection, pointer or format emission;
    // handed on again, it would lower progress again.
    private var lastData: BaseConfiguration? = null

    override suspend fun emit(value: NTuple4<Boolean, Int, Int, BaseConfiguration?>) {
        // Order must match collectDataTuple: connect, pointer, format, data.
        val (connect, pointer, format, data) = value
        model.setState {
            it.copy(
                connecting = connect,
                formatKeyId = format,
                savedPointer = pointer,
            )
        }
        // Runs after connect, format and configPointer are set, so updateState sees the current
        // values.
        if (data !== lastData) model.updateState(data)
        lastData = data
    }
}

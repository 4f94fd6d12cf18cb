package ru.lanvidex.configurator.ui.components.network_configuration

import kotlinx.coroutines.flow.FlowCollector

import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

internal class NetConfViewModelInitConnectingCollector(
    private val model: NetConfViewModel
) : FlowCollector<NTuple4<Boolean, Int, Int, BaseConfiguration?>> {
    // combine delivers the last data again with every connection, pointer or format emission;
    // handed on again, an events or keys page would be appended twice.
    private var lastData: BaseConfiguration? = null

    override suspend fun emit(value: NTuple4<Boolean, Int, Int, BaseConfiguration?>) {
        // Destructuring follows tuple order, so pointer is second and format third.
        val (connect, pointer, format, data) = value
        // Arguments are passed in format-then-pointer order to match this constructor.
        model.setState(NetConfViewModelInitConnectingConnectionStateReducer(connect, format, pointer))
        // Connection fields are set before the data is processed, so that step sees the updated
        // state.
        if (data !== lastData) model.collectDataFromRepo(data)
        lastData = data
    }
}

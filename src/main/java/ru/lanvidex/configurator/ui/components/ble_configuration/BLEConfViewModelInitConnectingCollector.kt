package ru.lanvidex.configurator.ui.components.ble_configuration

import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.configurator.utils.NTuple4
import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Applies each connection update to the view model in a fixed order, then forwards the payload.
 */
internal class BLEConfViewModelInitConnectingCollector(
    private val model : BLEConfViewModel
) : FlowCollector<NTuple4<Boolean, Int, Int, BaseConfiguration?>>{
    // combine delivers the last data again with every connection, pointer or format emission;
    // handed on again, an events or keys page would be appended twice.
    private var lastData: BaseConfiguration? = null

    override suspend fun emit( value : NTuple4<Boolean, Int, Int, BaseConfiguration?> ) { val ( connect , pointer , format , data ) = value
        // Runs only when already connected, clearing stale error and loading flags.
        if (connect && model.state.value.isConnecting) model.setState(BLEConfViewModelInitConnectingConnectedReducer)
        // Reads state again after the previous step, so flags flip only on an actual change.
        if (model._state.value.isConnecting != connect) model.setState(BLEConfViewModelInitConnectingConnectionChangedReducer(connect))
        model.setState(BLEConfViewModelInitConnectingFormatAndPointerReducer(connect, format, pointer))
        // Payload is handled after the flags are set, so its reducers can override isLoading.
        if (data !== lastData) model.collectDataFromRepo(data)
        lastData = data
    }
}

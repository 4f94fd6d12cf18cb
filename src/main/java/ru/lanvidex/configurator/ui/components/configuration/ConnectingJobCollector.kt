package ru.lanvidex.configurator.ui.components.configuration

import kotlinx.coroutines.flow.FlowCollector
import ru.lanvidex.configurator.utils.NTuple5
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Коллектор для задачи по подключению к устройству. <br>
 */
internal class ConnectingJobCollector(private val viewModel: ConfigurationViewModel) :
    FlowCollector<NTuple5<ConnectionState?, ConnectionState?, BaseConfiguration, Int, Int>> {
    // combine delivers the last configuration again with every settings, pointer or format
    // emission; handed on again, an events or keys page would be appended twice.
    private var lastConfiguration: BaseConfiguration? = null

    override suspend fun emit(tuple: NTuple5<ConnectionState?, ConnectionState?, BaseConfiguration, Int, Int>) {
        // The destructured types are declared nullable, so either connection state or the
        // configuration may be null; null states clear the message to an empty string rather than
        // keeping the previous one.
        val (connectionState: ConnectionState?, connectionStateTimeOut: ConnectionState?, configuration: BaseConfiguration?, actionAfterConnect: Int, countActionAfterConnect: Int) = tuple
        viewModel.setState {
            it.copy(
                isConnectSettings = connectionState?.state,
                messageSettings = connectionState?.mes ?: "",
                isConnectAdvance = connectionStateTimeOut?.state,
                messageAdvance = connectionStateTimeOut?.mes ?: "",
                formatKeyId = countActionAfterConnect,
                savedPointer = actionAfterConnect
            )
        }
        // Runs after the state update, so the view already shows the new connection state when
        // repository data is requested.
        if (configuration !== lastConfiguration) viewModel.collectDataFromRepo(configuration)
        lastConfiguration = configuration
    }
}

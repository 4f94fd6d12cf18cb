/*
 * Each class here holds only the view model reference and implements a function type, so
 * NetConfScreen receives callback objects instead of lambdas. Every invoke is a single
 * processIntents call with no checks. What an argument means, and which intents may follow which,
 * is therefore decided inside NetConfViewModel.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.network_configuration.NetConfIntent
import ru.lanvidex.configurator.ui.components.network_configuration.NetConfViewModel
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device

/**
 * Callbacks of the network configuration screen, in the order NetConfScreen takes them; each one
 * forwards its argument to the view model as the matching intent.
 */
internal class NetConfUpdateSetupAccessHandler(private val viewModel: NetConfViewModel) : (SetupAccess) -> Unit {
    override fun invoke(mode: SetupAccess) = viewModel.processIntents(NetConfIntent.UpdateSetupAccess(mode))
}

internal class NetConfSaveConfigurationHandler(private val viewModel: NetConfViewModel) : (BaseConfiguration) -> Unit {
    /**
     * The BaseConfiguration object is passed on unchanged inside SaveNetConf.
     */
    override fun invoke(config: BaseConfiguration) = viewModel.processIntents(NetConfIntent.SaveNetConf(config))
}

/**
 * The two send paths differ by payload type: ApiBaseCommand here and ByteCommand in
 * NetConfSendCommandHandler below, each wrapped in its own intent.
 */
internal class NetConfSendCommandApiHandler(private val viewModel: NetConfViewModel) : (ApiBaseCommand) -> Unit {
    override fun invoke(command: ApiBaseCommand) = viewModel.processIntents(NetConfIntent.SendCommandApi(command))
}

internal class NetConfUpdateConverterHandler(private val viewModel: NetConfViewModel) : (Device) -> Unit {
    override fun invoke(device: Device) = viewModel.processIntents(NetConfIntent.UpdateConverter(device))
}

internal class NetConfShowOpenModeHandler(private val viewModel: NetConfViewModel) : (ItemOpenMode) -> Unit {
    /**
     * ShowOpenMode and ClearInformation both take an ItemOpenMode but become different intents, so
     * swapping these two handlers would still compile yet change what the screen does.
     */
    override fun invoke(mode: ItemOpenMode) = viewModel.processIntents(NetConfIntent.ShowOpenMode(mode))
}

internal class NetConfSendCommandHandler(private val viewModel: NetConfViewModel) : (ByteCommand) -> Unit {
    override fun invoke(command: ByteCommand) = viewModel.processIntents(NetConfIntent.SendCommand(command))
}

internal class NetConfNavigateUpHandler(private val viewModel: NetConfViewModel) : () -> Unit {
    override fun invoke() = viewModel.processIntents(NetConfIntent.NavigateUp)
}

internal class NetConfLifeCycleHandler(private val viewModel: NetConfViewModel) : (LocalLifeCycle) -> Unit {
    /**
     * Lifecycle events arrive already mapped to LocalLifeCycle, and this handler forwards every
     * one of them without filtering.
     */
    override fun invoke(event: LocalLifeCycle) = viewModel.processIntents(NetConfIntent.LifeCycle(event))
}

internal class NetConfClearInformationHandler(private val viewModel: NetConfViewModel) : (ItemOpenMode) -> Unit {
    override fun invoke(mode: ItemOpenMode) = viewModel.processIntents(NetConfIntent.ClearInformation(mode))
}

internal class NetConfUpdateKeysHandler(private val viewModel: NetConfViewModel) : (Boolean) -> Unit {
    /**
     * The Boolean goes into UpdateKeys unchanged; what true or false means is fixed by the view
     * model.
     */
    override fun invoke(state: Boolean) = viewModel.processIntents(NetConfIntent.UpdateKeys(state))
}

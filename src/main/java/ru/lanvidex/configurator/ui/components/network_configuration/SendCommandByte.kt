package ru.lanvidex.configurator.ui.components.network_configuration

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand

internal fun NetConfViewModel.sendCommandByteWork(command: ByteCommand) {
    viewModelScope.launch {
        // READ_POINTERS is sent without any progress or busy state.
        if (command.typeCommand != TypeCommand.READ_POINTERS)
            setState(WriteDataState)
        // READ_KEY_BY_ADDRESS first passes the check above, so WriteDataState is applied and then
        // immediately replaced by ReadKeysState.
        if (command.typeCommand == TypeCommand.READ_KEY_BY_ADDRESS)
            setState(ReadKeysState)
        // No state is set after sending; clearing isBusy and progress is left to whatever handles
        // the reply.
        sendCommandSocketUseCase.execute(command)
    }
}

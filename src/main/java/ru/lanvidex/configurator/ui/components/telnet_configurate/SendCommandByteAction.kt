package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.use_case.socket.SendCommandSocketUseCase

class SendCommandByteAction(
    private val command:ByteCommand,
    private val model: TelnetConfViewModel
) {
    //отправка команды по сокету
    suspend operator fun invoke(){
        // Reading pointers shows no progress overlay at all.
        if (command.typeCommand != TypeCommand.READ_POINTERS)
            model.setState(stateReducer = SendCommandByteStateUpdate)
        // For READ_KEY_BY_ADDRESS this runs after the general update, so its caption replaces it.
        if (command.typeCommand == TypeCommand.READ_KEY_BY_ADDRESS)
            model.setState(stateReducer = ReadKeysStateUpdate)
        val useCase: SendCommandSocketUseCase = model.sendCommandSocketUseCase
        useCase.execute(command)
    }
}

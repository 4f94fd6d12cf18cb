/*
 * Updates the view state for a command, then sends the command through the Bluetooth use case.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand

internal suspend fun BLEConfViewModel.sendCommandState(command: ByteCommand){

    if(command.typeCommand != TypeCommand.OPEN_DOOR &&
        command.typeCommand != TypeCommand.READ_POINTERS) {
        setState(UpdatingDataState)
    }

    // This runs after UpdatingDataState, so READ_KEY_BY_ADDRESS ends with this reducer's progress
    // text.
    if(command.typeCommand == TypeCommand.READ_KEY_BY_ADDRESS){
        setState(ReadingKeysState)
    }

    sendCommandBluetoothUseCase.execute(command)
}

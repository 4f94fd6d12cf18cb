/*
 * Turns on the progress state for every command except a pointer read, then passes the command to
 * sendCommandUsbUseCase.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand

suspend fun UsbConfigViewModel.sendCommandByte(command: ByteCommand) {
    if (command.typeCommand != TypeCommand.READ_POINTERS) {
        setState {
            it.copy(showProgress = true, progressInfo = "Обновление данных", process = true)
        }
    }
    // A key read also passes the check above, so this second update replaces the progress label
    // with its own.
    if (command.typeCommand == TypeCommand.READ_KEY_BY_ADDRESS) {
        setState {
            it.copy(showProgress = true, progressInfo = "Чтение ключей", process = true)
        }
    }
    sendCommandUsbUseCase.execute(command)
}

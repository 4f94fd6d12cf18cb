/*
 * Acts as a key callback: wraps the given key in a save-key command for one controller, passes it
 * to the supplied sender, then sets a shared flag.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

internal class KeysScreenKeyLambda(
    private val controllerDto: ControllerDto,
    private val sendCommand: (ByteCommand) -> Unit,
    private val closeAll: MutableState<Boolean>,
) : (KeyDto) -> Unit {
    override operator fun invoke(key: KeyDto) {
        val command = ByteCommand(
            typeCommand = TypeCommand.SAVE_KEY,
            entry = key.id,
            controllerDto = controllerDto,
            config = key,
        )
        sendCommand.invoke(command)
        // Set only after sending; if sendCommand throws, the flag stays unchanged.
        closeAll.value = true
    }
}

package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.telnet.FinishUpdate
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetError
import ru.lanvidex.domain.entity.telnet.TelnetResponse

internal fun TelnetConfViewModel.collectTelnetDataBody(response: TelnetResponse) {
    when (response) {
        is TelnetConfig ->
            setState { copy(isTelnetStart = false, telnetConfig = response) }

        is FinishUpdate -> {
            setState { copy(isTelnetStart = false) }
            // After an update finishes, the configuration is requested again so the shown settings
            // reflect the device.
            sendCommand(TelnetCommand.CFG)
        }

        is TelnetError -> {
            // Errors set isTelnetStart back to true, unlike every success branch, which clears it.
            setState {
                copy(
                    isTelnetError = true,
                    isTelnetStart = true,
                    isShowError = true,
                    telnetError = response.message
                )
            }
        }

        else -> Unit
    }
}

/*
 * Maps each telnet response onto view state: a config is stored, a finished update clears progress
 * and then sends CFG, and an error shows its message as a toast; other responses change nothing.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.telnet.FinishUpdate
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetError
import ru.lanvidex.domain.entity.telnet.TelnetResponse

internal fun TelnetConfViewModel.collectTelnetDataBody(response: TelnetResponse) {
    when (response) {
        is TelnetConfig ->
            setState { copy(showProgress = false, telnetConfig = response) }

        is FinishUpdate -> {
            setState { copy(showProgress = false) }
            sendCommand(TelnetCommand.CFG)
        }

        is TelnetError -> {
            // Errors clear showProgress, like every success branch.
            setState {
                // No branch here resets isTelnetError, so it stays true after later successes.
                copy(
                    isTelnetError = true,
                    showProgress = false,
                    showToastMess = true,
                    toastMess = response.message
                )
            }
        }

        else -> Unit
    }
}

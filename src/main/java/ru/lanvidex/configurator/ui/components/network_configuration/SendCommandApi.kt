/*
 * Runs an API command in the view model's coroutine scope and turns its outcome into screen state
 * through reducer objects. A progress reducer is set first. The use case result then picks a
 * single final reducer: one for restore-factory or update, one for reboot, one for other commands,
 * or the failure reducer.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.command.ApiReboot
import ru.lanvidex.domain.entity.api.command.ApiRestoreFactory
import ru.lanvidex.domain.entity.api.command.ApiUpdate
import ru.lanvidex.domain.entity.respose.Status

internal fun NetConfViewModel.sendCommandApiWork(command: ApiBaseCommand) {
    viewModelScope.launch {
        // Only ApiUpdate gets its own fixed label; any other command passes the current
        // progressInfo, so the label already shown is kept.
        setState(
            NetConfViewModelSendCommandApiProgressReducer(
                info = when (command) {
                    is ApiUpdate -> "Обновление прошивки"
                    else -> state.value.progressInfo
                }
            )
        )
        sendCommandApiUseCase.execute(command).let { response ->
            when (response.status) {
                // Statuses other than SUCCESS and ERROR fall to the empty branch and apply nothing
                // after the progress reducer.
                Status.SUCCESS -> {
                    // SUCCESS with data false or null is reported as a failed command, which
                    // also clears the progress set by NetConfViewModelSendCommandApiProgressReducer.
                    if (response.data == true) {
                        // ApiRestoreFactory and ApiUpdate both end in UpdateConfigDoneState, which
                        // only hides progress.
                        if (
                            when (command) {
                                is ApiRestoreFactory,
                                is ApiUpdate -> true
                                else -> false
                            }
                        ) {
                            setState(UpdateConfigDoneState)
                        } else if (command is ApiReboot) {
                            setState(RebootCompletedState)
                        } else {
                            setState(CommandCompletedState)
                        }
                    } else {
                        setState(CommandFailedState)
                    }
                }
                Status.ERROR -> {
                    setState(CommandFailedState)
                }
                else -> {}
            }
        }
    }
}

/*
 * Puts the configuration view model into a critical-error state: it shows a toast, clears the open
 * mode, asks for a reboot and hides progress.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Сброс состояния. <br>
 */
internal fun ConfigurationViewModel.resetProgressState() {
    _state.value = state.value.copy(
        showToast = true,
        toastMess = "Критическая ошибка",
        openMode = ItemOpenMode.NONE,
        needReboot = true,
        showProgress = false
    )
}

/*
 * Immutable state of the app settings screen, holding the loaded logs, the chosen pointer and
 * format key ids, and a log file.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import java.io.File
import ru.lanvidex.domain.entity.logs.Log

data class AppSettingsViewState(
    val logs: List<Log>?,
    val pointerMonitor: Int,
    val formatKeyId: Int,
    val fileLogs: File?
) {
    companion object {
        /**
         * Starting state, with logs and file null until loaded and both ids at zero.
         */
        fun initial(): AppSettingsViewState =
            AppSettingsViewState(null, 0, 0, null)
    }
}

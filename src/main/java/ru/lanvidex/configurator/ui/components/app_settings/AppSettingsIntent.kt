/*
 * Lists every action the app settings screen can send: getting, clearing and sharing logs,
 * reporting lifecycle events and a cleared file, and saving a format key id or a pointer value.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import ru.lanvidex.configurator.entity.LocalLifeCycle

sealed class AppSettingsIntent{
    object GetAllLogs : AppSettingsIntent()
    object ClearAllLogs : AppSettingsIntent()
    data class LifeCycle(var event: LocalLifeCycle) : AppSettingsIntent()
    object ClearedFile : AppSettingsIntent()
    object ShareLogs : AppSettingsIntent()
    data class SaveFormatKeys(val id:Int) : AppSettingsIntent()
    data class SavePointer(val pointer: Int) : AppSettingsIntent()
}
